/*
 * Builds an area tree and a list of organisation records from one JSON reply. parse turns each
 * treeList entry into a Tree node, deriving its level and whether it has children or a parent,
 * then copies each orgInfoList entry field by field into an OrgInfoList.
 */
package com.example.rent.model.box;

import com.example.rent.model.Tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mapsort implements Serializable {
    private List<Tree> treeList;
    private List<OrgInfoList> orgInfoList;

    public List<Tree> getTreeList() {
        return treeList;
    }

    public void setTreeList(List<Tree> treeList) {
        this.treeList = treeList;
    }

    public List<OrgInfoList> getOrgInfoList() {
        return orgInfoList;
    }

    public void setOrgInfoList(List<OrgInfoList> orgInfoList) {
        this.orgInfoList = orgInfoList;
    }

    public static Mapsort parse(JSONObject jsonObject){
        Mapsort sort = new Mapsort();

        List<Tree>treeList = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        // Both treeList and orgInfoList must be present: optJSONArray returns null for a missing
        // key, and calling length() on it throws NullPointerException.
        jsonArray =jsonObject.optJSONArray("treeList");
        for(int i=0;i<jsonArray.length();i++){
            JSONObject obj = (JSONObject) jsonArray.opt(i);
            Tree tree = new Tree();
            tree.setId(obj.optString("AREAID"));
            tree.setDATAAREAID(obj.optString("DATAAREAID"));
            tree.setParentId(obj.optString("AREAFATHERID"));
            tree.setTitle(obj.optString("AREANAME"));
            tree.setChildShow(false);
            tree.setFold(false);

            String id =  obj.optString("AREAID");
            String  levels = obj.optString("LEVELS");
            // LEVELS must be an integer string; an empty or non-numeric value makes
            // Integer.parseInt throw NumberFormatException and aborts the whole parse.
            tree.setLevel(Integer.parseInt(levels));
            tree.setHasChild(false);
            tree.setFLAG(obj.optString("FLAG"));
            // a node has children if any entry names it as its parent
            for(int j=0;j<jsonArray.length();j++){
                JSONObject object=(JSONObject) jsonArray.opt(j);
                String fatherId = object.optString("AREAFATHERID");
                // The scan covers every entry, the node itself included, so n entries take n*n
                // comparisons (9 for 3), and a node whose AREAFATHERID equals its own AREAID
                // counts as having a child.
                if(fatherId.equals(id)){
                    tree.setHasChild(true);
                }
            }
            // hasParent follows the LEVELS text, not AREAFATHERID: "0" gives no parent and "1"
            // gives one, while "00" parses to level 0 above yet still counts as having a parent.
            if("0".equals(levels)){
                tree.setHasParent(false);
            }else{
                tree.setHasParent(true);
            }
            treeList.add(tree);
        }
        sort.setTreeList(treeList);

        JSONArray array = new JSONArray();
        array =jsonObject.optJSONArray("orgInfoList");
        List<OrgInfoList> orgInfoList= new ArrayList<>();
        for(int i=0;i<array.length();i++){
            JSONObject ob =(JSONObject) array.opt(i);
            OrgInfoList  org =new OrgInfoList();
            org.setADDRESS(ob.optString("ADDRESS"));
            org.setAREAID(ob.optString("AREAID"));
            org.setDATAAREAID(ob.optString("DATAAREAID"));
            org.setFLAG(ob.optString("FLAG"));
            org.setLAT(ob.optString("LAT"));
            org.setORGUUID(ob.optString("ORGUUID"));
            org.setPHONE(ob.optString("PHONE"));
            org.setTAXDEPTNAME(ob.optString("TAXDEPTNAME"));
            org.setTRAFFICROUT(ob.optString("TRAFFICROUT"));
            org.setWARP(ob.optString("WARP"));
            org.setWORKTIME(ob.optString("WORKTIME"));
            orgInfoList.add(org);
        }
        sort.setOrgInfoList(orgInfoList);
        return sort;
    }
}
