/*
 * Turns a finger lift on a view into navigation for one search hit. onTouch calls sendClick on
 * ACTION_UP. sendClick matches the hit's url field against a fixed set of service codes and picks
 * the target activity from the match. It packs the hit's id, and for some codes its plain-text
 * title, into the Intent and starts it from the stored activity. Codes outside the set do nothing.
 */
package com.example.rent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;

import com.example.rent.baidu.OverlayActivity;
import com.example.rent.model.Tree;
import com.example.rent.model.network.service.OnLineResultInfo;
import com.example.rent.model.search.SearchList;
import com.example.rent.model.tax.service.PolicyResult;

/**
 * Each listener holds one SearchList item, so every item's view needs its own instance.
 */
class WebViewClickListener implements View.OnTouchListener {  
    
    private SearchList search;
    private Activity mActivity;
    public WebViewClickListener(Activity mActivity,SearchList policyrlt) {  
        search=policyrlt;
        this.mActivity=mActivity;
    }  
  
    @Override  
    public boolean onTouch(View v, MotionEvent event) {  
        // Only ACTION_UP navigates. ACTION_CANCEL is consumed without navigating, and every other
        // action returns false so the view handles it itself.
        switch (event.getAction()) {    
        case MotionEvent.ACTION_UP:  
            sendClick();
            return true;  
        case MotionEvent.ACTION_CANCEL:  
            return true;
        }  
        return false;  
    }  
      
    public void sendClick() {  
        // Every branch compares a constant against getUrl, so a null url matches no branch and the
        // tap does nothing.
        if("SN010011".equals(search.getUrl())){
            PolicyResult policyrlt = new  PolicyResult();
            // Titles can carry HTML markup. Html.fromHtml(...).toString() strips the tags, so
            // "<b>VAT</b> rules" is passed on as "VAT rules".
            policyrlt.setTITLE(Html.fromHtml(search.getTitle()).toString());
            policyrlt.setLAWSID(search.getId());
            
            Intent intent = new Intent();
            // Both of these knowledge types open the FAQ detail screen; any other type, including
            // null, opens TaxContentActivity.
            if ("热点问题".equals(search.getKnowlegetype())) {
                intent.setClass(mActivity, TaxFaqInfoActivity.class);
            } else if ("办税辅导".equals(search.getKnowlegetype())) {
                intent.setClass(mActivity, TaxFaqInfoActivity.class);
            } else {
                intent.setClass(mActivity, TaxContentActivity.class);
            }
            Bundle bundle = new Bundle();
            /* 将Bundle对象assign给Intent */
            bundle.putSerializable("policy", policyrlt);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);    
        }else if("SN010016".equals(search.getUrl())){
            Intent intent = new Intent();
            intent.setClass(mActivity, Tax_Guide_Info.class);
            intent.putExtra("getTaxGuideTreeUUID",
                    search.getId());
            intent.putExtra("name", Html.fromHtml(search.getTitle()).toString());
            mActivity.startActivity(intent);
            
        }else if("SN070002".equals(search.getUrl())){
            //跳转到地图界面
            Tree element = new Tree();
            // Only the area id and the flag are set on the Tree handed to the map screen.
            element.setDATAAREAID(search.getId());
            element.setFLAG("1");
            
            Intent intent = new Intent();
            intent.setClass(mActivity, OverlayActivity.class);

            Bundle bundle = new Bundle();
            /* 将Bundle对象assign给Intent */
            bundle.putSerializable("Tree", element);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }
        else if("SN070007".equals(search.getUrl())){
            Intent intent = new Intent();
            intent.putExtra("code", search.getId());
            intent.putExtra("name", Html.fromHtml(search.getTitle()).toString());
            intent.setClass(mActivity, TaxDownlondInfo.class);
            mActivity.startActivity(intent);
            
        }
        else if("SN060002".equals(search.getUrl())){
            //培训课程
            Intent intent = new Intent(mActivity,
                    TrainingCourse.class);
            intent.putExtra("uId", search.getId());
            // The url extra is sent as an empty string alongside the id.
            intent.putExtra("url", "");
            mActivity.startActivity(intent);
        }
        else if("SN060006".equals(search.getUrl())){
            // Only the UUID is set on the result object, which goes under the same "policy" key
            // used by the first branch.
            OnLineResultInfo policyrlt = new OnLineResultInfo();
            policyrlt.setUUID(search.getId());

            Intent intent = new Intent(mActivity, OnLineStudyInfo.class);
            Bundle bundle = new Bundle();

            bundle.putSerializable("policy", policyrlt);

            intent.putExtras(bundle);

            mActivity.startActivity(intent);
        }
        else if("SN060004".equals(search.getUrl())){
            // Built the same way as the online-study branch, but it opens TestingInfo instead.
            OnLineResultInfo policyrlt = new OnLineResultInfo();
            policyrlt.setUUID(search.getId());
            
            Intent intent = new Intent(mActivity, TestingInfo.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("policy", policyrlt);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }  
    }  
  
}
