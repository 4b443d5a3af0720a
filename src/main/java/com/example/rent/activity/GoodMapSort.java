/*
 * Shows a tree of map categories fetched from the server and opens the map overlay screen for a
 * chosen bottom-level item. onCreate wires the back button and the tree's last-level click
 * callback, then getdata posts an SN070001 request through BaseActivity's RequestPost. The reply
 * comes back through result, which parses _Content into a Mapsort and hands its tree list to the
 * TreeView. The flag field decides how result reads a reply, and each getdata call resets it to 0,
 * so a reply to that request fills the tree.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.baidu.OverlayActivity;
import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.entity.UserContent;
import com.example.rent.model.Tree;
import com.example.rent.model.box.Mapsort;
import com.example.rent.model.box.TreearrayList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高德地图 分类统计图
 */
public class GoodMapSort extends BaseActivity {
private TextView back;
private TreeView treeView;
private List<Tree> treelist;
protected LayoutInflater layoutInflater;
private Mapsort mapsort;
/**
 * Chooses the branch in result: 0 builds the tree, and any other value parses a TreearrayList list
 * and opens the overlay for its first entry.
 */
private int flag=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gaodemapsort);
		
		layoutInflater=LayoutInflater.from(this);
		back=(TextView) findViewById(R.id.back);
		treeView = (TreeView) findViewById(R.id.pullToRefreshView);
		// Clicks on bottom-level rows go to itemClickCallBack, which opens the overlay for that
		// row.
		treeView.setLastLevelItemClickCallBack(itemClickCallBack);
		back.setOnClickListener(listener);
		getdata();
	}

	private void getdata() {
		flag=0;
		Head head=new Head();
		head.set_Sname("SN070001");
		head.set_Type("REQ");
		// The content is an empty UserContent, so the head's service name is the only request
		// value set here.
		UserContent treeMap=new UserContent();
		Data data=new Data();
		data.set_Head(head);
		data.set_Content(treeMap);
		if(isNetworkConnected(mActivity)){
			showProgressDialog("加载中...");
			Gson gson = new Gson();
			String headStr = gson.toJson(data);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Gson serializes the whole head-plus-content object, and it is sent as the single
			// form field msg.
			NameValuePair msgParam = new BasicNameValuePair("msg", headStr);
			params.add(msgParam);
			RequestPost(params);
		}else{
			// Without a network no request is posted, and the tree keeps whatever it showed
			// before.
			ShowToast("请检查网络连接");
		}
	}

	@Override
	protected void initView() {
	}
	@Override
	protected void result(String result) {
		hideProgressDialog();
		try {
			JSONObject json=new JSONObject(result);
				JSONObject jsonhead=json.getJSONObject("_Head");
				String resultcode=jsonhead.optString("_ResCode");
				// Only SYS0000 counts as success; any other code shows the server's _ResMsg as a
				// short toast.
				if("SYS0000".equals(resultcode)){
					if (flag == 0) {
						JSONObject content = (JSONObject) json.opt("_Content");
						mapsort = Mapsort.parse(content);
						treelist = mapsort.getTreeList();
						treeView.initData(this, treelist);
					} else {
						JSONObject content = (JSONObject) json.opt("_Content");
						List<TreearrayList> aList = TreearrayList.parse(content);
						Intent intent = new Intent();
						intent.setClass(mActivity, OverlayActivity.class);
						Bundle bundle = new Bundle();
						// Only the first parsed entry is passed on, as a Serializable extra under
						// the key TreearrayList.
						bundle.putSerializable("TreearrayList", aList.get(0));
						intent.putExtras(bundle);
						startActivity(intent);
					}

				}else {
					String message=jsonhead.optString("_ResMsg");
					Toast.makeText(mActivity, message,Toast.LENGTH_SHORT).show();
				}
		
		} catch (JSONException e) {
			// A malformed reply is only logged, and the progress dialog has already been hidden at
			// the top of result.
			e.printStackTrace();
		}
		
	}
	
	/*底层*/
	TreeView.LastLevelItemClickListener itemClickCallBack = new TreeView.LastLevelItemClickListener() {
		@Override
		public void onLastLevelItemClick(int position,
				TreeViewAdapter treeViewAdapter) {
			// The adapter item at the clicked bottom-level position is cast to Tree and passed
			// whole to OverlayActivity under the key Tree.
			final Tree tree = (Tree) treeViewAdapter.getItem(position);// 点击树底层item数据。
				Intent intent=new Intent();
				intent.setClass(mActivity, OverlayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Tree", tree);
				intent.putExtras(bundle);
				startActivity(intent);
		}
	};
	private android.view.View.OnClickListener listener=new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				GoodMapSort.this.finish();
				break;

			default:
				break;
			}
		}
	};
}
