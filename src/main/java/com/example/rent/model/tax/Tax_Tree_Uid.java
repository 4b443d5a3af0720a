/*
 * Wraps one string, taxGuideTreeUUID, with a getter and setter; it has the same shape as Guide.
 */
package com.example.rent.model.tax;

/**
 * 获取政策推荐、咨询答复、留言提问等方面的动态实体类
 * 
 *
 */
public class Tax_Tree_Uid {
	private String taxGuideTreeUUID;

	public String getTaxGuideTreeUUID() {
		return taxGuideTreeUUID;
	}

	public void setTaxGuideTreeUUID(String taxGuideTreeUUID) {
		this.taxGuideTreeUUID = taxGuideTreeUUID;
	}

	
}
