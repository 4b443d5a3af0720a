/*
 * Request content for filtered, paged downloads. The two type codes select the files, and
 * currentPage with pageSize picks the slice; all values are strings.
 */
package com.example.rent.model.box;

/**
 * SN070006 请求：资料下载的筛选条件和分页
 */
public class Dow {
    private String fileTypeCode;
    private String formTypeCode;
    /**
     * Page number and size are Strings, so callers must format them, for example "1" and "10".
     */
    private String currentPage;
    private String pageSize;

    public String getFileTypeCode() {
        return fileTypeCode;
    }

    public void setFileTypeCode(String fileTypeCode) {
        this.fileTypeCode = fileTypeCode;
    }

    public String getFormTypeCode() {
        return formTypeCode;
    }

    public void setFormTypeCode(String formTypeCode) {
        this.formTypeCode = formTypeCode;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
