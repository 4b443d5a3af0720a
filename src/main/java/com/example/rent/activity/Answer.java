/*
 * Shows a read-only review of quiz answers passed in through the "beanList" intent extra, one row
 * per question with the user's answer and the correct answer. onCreate replaces the field's empty
 * list with the extra and attaches the inner adapter. The adapter reads the outer beanList
 * directly each time it counts or binds rows. This screen sends no request, so initView and result
 * stay empty.
 */
package com.example.rent.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.model.network.service.TestingInfoBean;
import com.handmark.pulltorefresh.library.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Answer
  extends BaseActivity
{
  private NoScrollListView listView;
  private MyListAdapter listAdapter;
  private List<TestingInfoBean> beanList = new ArrayList<TestingInfoBean>();
  private Map<TestingInfoBean, String> map;
  private TextView back;
  
  /**
   * The list has to be read from the intent before the adapter is attached, because getCount reads
   * beanList directly.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.answer);
    // The cast is unchecked: whatever list the caller put under "beanList" is used as the list of
    // questions.
    this.beanList = (List<TestingInfoBean>) getIntent().getSerializableExtra("beanList");
    this.listView = (NoScrollListView) findViewById(R.id.listView);
    this.back = (TextView) findViewById(R.id.back);
    this.back.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View view)
      {
        Answer.this.finish();
      }
    });
    this.listAdapter = new MyListAdapter(this);
    this.listView.setAdapter(this.listAdapter);
  }
  
  protected void initView() {}
  
  /**
   * No request is posted from this screen, so there is no response to handle.
   */
  protected void result(String result) {}
  
  private class MyListAdapter
    extends BaseAdapter
  {
    Context mContext;
    String value;
    
    public MyListAdapter(Context context)
    {
      this.mContext = context;
    }
    
    public int getCount()
    {
      return Answer.this.beanList.size();
    }
    
    public Object getItem(int position)
    {
      return Integer.valueOf(position);
    }
    
    public long getItemId(int position)
    {
      return position;
    }
    
    /**
     * Rows are recycled: a new row is inflated only when convertView is null, and its view lookups
     * are cached in a ViewHolder stored as the tag.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
      ViewHolder holder;
      if (convertView == null)
      {
        convertView = LayoutInflater.from(this.mContext).inflate(R.layout.second_drawing_item, null);
        holder = new ViewHolder();
        holder.INVOICENO = (TextView) convertView.findViewById(R.id.INVOICENO);
        holder.TOTALAMOUNT = (TextView) convertView.findViewById(R.id.TOTALAMOUNT);
        holder.name = (TextView) convertView.findViewById(R.id.name);
        holder.name1 = (TextView) convertView.findViewById(R.id.name1);
        convertView.setTag(holder);
      }
      else
      {
        holder = (ViewHolder) convertView.getTag();
      }
      TestingInfoBean bean = Answer.this.beanList.get(position);
      String userAnswer = bean.getShuru();
      if (userAnswer != null)
      {
        // Type "03" answers are 0 (true) / 1 (false); other types store option indexes shown as letters
        if (!"03".equals(bean.getQuestiontype()))
        {
          // Each digit is replaced independently, so a multi-choice answer such as "024" shows as
          // "ACE". Digits above 4 stay as digits.
          userAnswer = userAnswer.replace("0", "A");
          userAnswer = userAnswer.replace("1", "B");
          userAnswer = userAnswer.replace("2", "C");
          userAnswer = userAnswer.replace("3", "D");
          holder.name1.setText("用户选择的答案：" + userAnswer.replace("4", "E"));
        }
        else if ("0".equals(userAnswer))
        {
          holder.name1.setText("用户选择的答案：正确");
        }
        else
        {
          holder.name1.setText("用户选择的答案：错误");
        }
      }
      else {
        holder.name1.setText("用户选择的答案：无");
      }
      holder.name.setText("问题名称：");
      holder.INVOICENO.setText(bean.getQuerstionName());
      // The correct answer is checked against "0" and "1" for every question type, not just type
      // "03". Any other value is shown exactly as stored, with no letter mapping.
      if ("0".equals(bean.getAnswer()))
      {
        holder.TOTALAMOUNT.setText("     正确答案：正确");
      }
      else if ("1".equals(bean.getAnswer()))
      {
        holder.TOTALAMOUNT.setText("     正确答案：错误");
      }
      else
      {
        holder.TOTALAMOUNT.setText("     正确答案：" + bean.getAnswer());
      }
      return convertView;
    }
    
    /**
     * Holds the row's four text views so that a recycled row is bound without calling findViewById
     * again.
     */
    private class ViewHolder
    {
      public TextView INVOICENO;
      public TextView TOTALAMOUNT;
      public TextView name;
      public TextView name1;
    }
  }
}
