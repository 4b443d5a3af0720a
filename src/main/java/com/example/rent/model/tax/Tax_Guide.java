/*
 * Parses a JSON object into a Tax_Guide. Each element of "items" becomes a Guide_info with a
 * title, content and its own list of Keyboard entries, and the fields of "appraiseInfo" are copied
 * into an AppraiseInfo. Missing arrays give empty lists, so guide_info and every item's keyboard
 * list are non-null after parse.
 */
package com.example.rent.model.tax;

import com.example.rent.model.tax.service.AppraiseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态获取指南方面的实体类
 * 
 *
 */
public class Tax_Guide {
	private AppraiseInfo appraiseInfo;
	private List<Guide_info> guide_info;

	public List<Guide_info> getGuide_info() {
		return guide_info;
	}

	public void setGuide_info(List<Guide_info> guide_info) {
		this.guide_info = guide_info;
	}

	public AppraiseInfo getAppraiseInfo() {
		return appraiseInfo;
	}

	public void setAppraiseInfo(AppraiseInfo appraiseInfo) {
		this.appraiseInfo = appraiseInfo;
	}

	/**
	 * Needs a non-null jsonObject; an element of "items" or "keyboard" that is not a JSON object
	 * makes the cast throw ClassCastException.
	 */
	public static Tax_Guide parse(JSONObject jsonObject) throws JSONException {
		Tax_Guide tax_guide = new Tax_Guide();
		JSONArray jsonArray = jsonObject.optJSONArray("items");
		List<Guide_info> guide_info = new ArrayList<Guide_info>();
		if (jsonArray != null)
		for (int i = 0; i < jsonArray.length(); i++) {
			Guide_info info = new Guide_info();

			JSONObject object = (JSONObject) jsonArray.opt(i);
			info.setTitle(object.optString("title"));
			info.setContent(object.optString("content"));
			// A fresh list is made for each item, so an item without a "keyboard" array gets an
			// empty list rather than sharing one.
			List<Keyboard> keyboardList = new ArrayList<Keyboard>();

			JSONArray jsonArray2 = object.optJSONArray("keyboard");

			if (jsonArray2 != null)
			for (int k = 0; k < jsonArray2.length(); k++) {
				Keyboard keyboard = new Keyboard();
				JSONObject object2 = (JSONObject) jsonArray2.opt(k);
				keyboard.setItemLableParam(object2.optString("itemLableParam"));
				keyboard.setItemLableType(object2.optString("itemLableType"));
				keyboardList.add(keyboard);
			}
			info.setKeyboard(keyboardList);

			guide_info.add(info);
		}
		tax_guide.setGuide_info(guide_info);

		AppraiseInfo appraiseInfo = new AppraiseInfo();
		JSONObject object = jsonObject.optJSONObject("appraiseInfo");
		if (object != null) {
			appraiseInfo.setSourceavg(object.optString("SOURCEAVG"));
			// The view count comes from "VIEWCOUNT" into accessnum, and these upper-case keys
			// differ from the lower-case ones TaxContentResult.parse uses for the same class.
			appraiseInfo.setAccessnum(object.optString("VIEWCOUNT"));
			appraiseInfo.setKclass(object.optString("kclass"));
			appraiseInfo.setKtype(object.optString("ktype"));
			appraiseInfo.setKuuid(object.optString("kuuid"));
		}
		// Without an "appraiseInfo" object the guide keeps an empty one.
		tax_guide.setAppraiseInfo(appraiseInfo);

		return tax_guide;
	}
}
