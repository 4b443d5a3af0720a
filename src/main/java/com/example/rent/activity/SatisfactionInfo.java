/*
 * Shows one satisfaction survey, collects the user's answers and submits them together with a
 * check code the user types from the screen. onCreate wires the buttons and calls getdata, which
 * loads the survey asynchronously. On success getdata fills the question list, seeds map with an
 * empty answer per question and calls sendCode for a fresh check code. The two list adapters read
 * and write map, the single store of answers keyed by question: text questions through an EditText
 * watcher, choice questions through checkbox clicks. sendCode and savedata both post through
 * RequestPost and set flag first, so result() knows whether a reply carries a new code or confirms
 * a submission.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.entity.Data;
import com.example.rent.entity.Head;
import com.example.rent.model.satisfaction.QesContent;
import com.example.rent.model.satisfaction.QesContentitem;
import com.example.rent.model.satisfaction.Satis;
import com.example.rent.model.satisfaction.SatisfactionInfoBS;
import com.example.rent.model.satisfaction.SatisfactionInfomode;
import com.example.rent.model.satisfaction.Save;
import com.example.rent.model.taxpayer.TaxPayer;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.NoScrollListView;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SatisfactionInfo extends BaseActivity {
    protected LayoutInflater layoutInflater;
    private NoScrollListView listView;
    private MyListAdapter listAdapter;
    private MyListAdapter1 listAdapter1;
    /**
     * Survey loaded by getdata. The adapters read its question list, so they are only created once
     * it has been set.
     */
    private SatisfactionInfomode resultList;
    private TextView title, back,code;
    private EditText checkCode;
    private String checkCodeStr, codeStr;
    private Button btn, search;
    private RelativeLayout rly;
    private Satis satis;
    /**
     * Answer per question: free text for type "03", one item uuid for "01", comma-joined item
     * uuids for "02", and "" while unanswered. It stays null until the survey has loaded.
     */
    private Map<QesContent, String> map;
    /**
     * Scratch list for single-choice clicks. Each click replaces it, so it never holds more than
     * one uuid.
     */
    private List<String> strlist = new ArrayList<>();
    /**
     * Tells result() which request it is answering: 1 after sendCode, 0 after savedata. It is set
     * when a request is built, so a later request overwrites it.
     */
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.satisfaction_info);
        layoutInflater = LayoutInflater.from(this);
        // Survey passed in by the caller. Its SERVEYUUID drives both the load in getdata and the
        // answer screen opened by search.
        satis = (Satis) getIntent().getSerializableExtra("Satis");
        listView = (NoScrollListView) findViewById(R.id.listView);
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        code = (TextView) findViewById(R.id.code);
        checkCode = (EditText) findViewById(R.id.checkCode);
        search = (Button) findViewById(R.id.search);
        rly = (RelativeLayout) findViewById(R.id.rly);
        // Tapping this area asks the server for a new check code.
        rly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCode();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCodeStr = checkCode.getText().toString().trim();
                // codeStr is the code last shown on screen, from the survey load or a refresh.
                // Until one arrives it is null, and any input fails this check. Without a loaded
                // survey (map still null) there is nothing to submit.
                if (!checkCodeStr.equals(codeStr)) {
                    Toast.makeText(mActivity, "验证码不正确，请重新输入", Toast.LENGTH_SHORT).show();
                } else if (map != null) {
                    savedata();
                }
            }
        });
        // Opens the answer screen for the same survey, passing its uuid as "uid".
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity,SatisfactionAnswer.class);
                intent.putExtra("uid",satis.getSERVEYUUID());
                startActivity(intent);
            }
        });
        // Loads the survey. The first code refresh is only triggered after this load succeeds.
        getdata();
    }

    /**
     * 刷新验证码
     */
    private void sendCode() {
        // The request carries only the service name and an empty TaxPayer as content. The new code
        // comes back in result() under "verificationcode".
        Head head = new Head();
        flag = 1;
        head.set_Sname("SN030019");
        head.set_Type("REQ");
        TaxPayer taxPayer = new TaxPayer();
        Data data = new Data();
        data.set_Head(head);
        data.set_Content(taxPayer);
        if (isNetworkConnected(mActivity)) {
            showProgressDialog(
                    "刷新验证码...");
            Gson gson = new Gson();
            String headStr = gson.toJson(data);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            NameValuePair name1 = new BasicNameValuePair(
                    "msg", headStr);
            params.add(name1);
            RequestPost(params);
        } else {
            ShowToast("请检查网络连接");
        }
    }

    /**
     * 提交问卷
     */
    private void savedata() {
        // Walks map once and appends to the three pipe-joined strings in the same pass, so
        // position n in each string refers to the same question, in HashMap order. Example: q1 of
        // type "01" answered "x" and q2 of type "02" answered "a,c" give "q1|q2", "01|02" and
        // "x|a,c", or the same three in reverse order.
        flag = 0;
        Head head = new Head();
        head.set_Sname("SN030003");
        head.set_Type("REQ");
        Save answers = new Save();

        String quesuidArr = null;
        String quesTypeArr = null;
        String answerArr = null;
        boolean allAnswered = true;
        Iterator<Map.Entry<QesContent, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<QesContent, String> entry = it.next();
            System.out.println("key= " + entry.getKey() + " and value= "
                    + entry.getValue());
            QesContent qes = entry.getKey();
            if (qes != null) {
                if (quesuidArr == null) {
                    quesuidArr = qes.getQesUUid();
                } else {
                    quesuidArr = quesuidArr + "|" + qes.getQesUUid();
                }
                if (quesTypeArr == null) {
                    quesTypeArr = qes.getQtype();
                } else {
                    quesTypeArr = quesTypeArr + "|" + qes.getQtype();
                }
                // An empty answer is left out of answerArr and marks the form incomplete. The
                // request is then not sent, so answerArr only goes out when it lines up one-to-one
                // with the other two strings.
                if (entry.getValue() != null && !"".equals(entry.getValue())) {
                    if (answerArr == null) {
                        answerArr = entry.getValue();
                    } else {
                        answerArr = answerArr + "|" + entry.getValue();
                    }
                } else {
                    allAnswered = false;
                }
            }

        }

        // The check code sent is the text typed by the user, and the server checks it against the
        // one it issued.
        if (allAnswered) {
            answers.setCheckCode(checkCodeStr);
            answers.setAnswerArr(answerArr);
            answers.setQuesTypeArr(quesTypeArr);
            answers.setQuesuidArr(quesuidArr);
            Data data = new Data();
            data.set_Head(head);
            data.set_Content(answers);
            if (isNetworkConnected(mActivity)) {
                showProgressDialog(
                        "加载中...");
                Gson gson = new Gson();
                String headStr = gson.toJson(data);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                NameValuePair name1 = new BasicNameValuePair(
                        "msg", headStr);
                params.add(name1);
                RequestPost(params);
            } else {
                ShowToast("请检查网络连接");
            }
        } else {
            Toast.makeText(mActivity, "有题目未完成", Toast.LENGTH_SHORT).show();
        }


    }

    //获取数据
    private void getdata() {
        // The dialog opens before any connectivity check. It is closed in both the success and the
        // fault handler.
        showProgressDialog("加载中...");
        Head head = new Head();
        head.set_Sname("SN030002");
        head.set_Type("REQ");
        Satis query = new Satis();
        query.setSurveyUuid(satis.getSERVEYUUID());
        SatisfactionInfoBS surveyService = new SatisfactionInfoBS(mActivity, head, query);
        surveyService.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                hideProgressDialog();
                // on a business error the service delivers the message text instead of a result
                if (result instanceof String) {
                    Toast.makeText(mActivity, (String) result, Toast.LENGTH_SHORT).show();
                    return;
                }
                resultList = (SatisfactionInfomode) result;
                codeStr = resultList.getCheckCode();
                code.setText(codeStr);
                title.setText(resultList.getSurveyTitle());
                back.setText(resultList.getSurveyTypeName());
                listAdapter = new MyListAdapter();
                listView.setAdapter(listAdapter);
                // Rebuilt on every load with "" for each non-null question, so savedata sees every
                // question and treats it as unanswered until it is filled.
                map = new HashMap<QesContent, String>();
                for (int i = 0; i < resultList.getQesContent().size(); i++) {
                    QesContent question = resultList.getQesContent().get(i);
                    if (question != null) {
                        map.put(question, "");
                    }

                }
                // Requests a fresh code right after loading. When result() handles the reply, that
                // code replaces the one from the survey response.
                sendCode();
            }
        });
        surveyService.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception ex) {
                hideProgressDialog();
                LogUtil.error("查询出错", ex);
            }
        });
        surveyService.asyncExecute();
    }


    /**
     * One row per question. Text questions get an EditText, the others get a nested choice list
     * built anew from map on every bind.
     */
    private class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return resultList.getQesContent().size();
        }

        @Override
        public Object getItem(int position) {
            return resultList.getQesContent().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.satisfaction_list, null);
                holder = new ViewHolder();
                holder.qesContent = (TextView) convertView.findViewById(R.id.qesContent);
                holder.listView = (NoScrollListView) convertView.findViewById(R.id.listView);
                holder.edit = (EditText) convertView.findViewById(R.id.edit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final QesContent question = resultList.getQesContent().get(position);

            // Type "03" is answered with free text, so the nested choice list is hidden.
            if ("03".equals(question.getQtype())) {
                holder.edit.setVisibility(View.VISIBLE);
                holder.listView.setVisibility(View.GONE);
                final ViewHolder holder1 = holder;
                // A recycled row drops the watcher of the question it showed before and shows this
                // question's answer.
                holder.edit.removeTextChangedListener(holder.watcher);
                // The text is set before the new watcher is attached, so this setText does not
                // write back into map.
                holder.edit.setText(map.get(question));
                holder.edit.addTextChangedListener(holder.watcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = holder1.edit.getText().toString();
                        // Each edit stores the full text, so map always matches what the field
                        // shows.
                        map.put(question, str);
                    }


                });
            } else {
                holder.edit.setVisibility(View.GONE);
                holder.listView.setVisibility(View.VISIBLE);
                // A new MyListAdapter1 on every bind lets the nested list redraw its check marks
                // from map. listAdapter1 keeps only the most recently created one.
                listAdapter1 = new MyListAdapter1(question);
                holder.listView.setAdapter(listAdapter1);
            }
            // Questions are numbered from 1 in list order.
            holder.qesContent.setText(String.valueOf(position + 1) + "、" + question.getQesContent());
            return convertView;
        }

        private class ViewHolder {
            public TextView qesContent;
            public NoScrollListView listView;
            public EditText edit;
            public TextWatcher watcher;

        }
    }


    /**
     * Choice items of one question. Check state is never kept in the views: each bind rebuilds it
     * from map, and each click writes map and then refreshes the outer list, which rebinds this
     * list.
     */
    private class MyListAdapter1 extends BaseAdapter {
        private int uid = -1;
        private QesContent qesContent;

        public MyListAdapter1(QesContent question) {
            this.qesContent = question;

        }

        @Override
        public int getCount() {
            return qesContent.getQesContentitem().size();
        }

        @Override
        public Object getItem(int position) {
            return qesContent.getQesContentitem().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.satisfaxtion_list_item, null);
                holder = new ViewHolder();
                holder.check = (CheckBox) convertView.findViewById(R.id.check);
                holder.check1 = (CheckBox) convertView.findViewById(R.id.check1);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final QesContentitem item = qesContent.getQesContentitem().get(position);
            // Multi-choice ("02") shows check1, and every other type shows check. Both carry the
            // same text and state, so either one can be displayed.
            if ("02".equals(qesContent.getQtype())) {
                holder.check.setVisibility(View.GONE);
                holder.check1.setVisibility(View.VISIBLE);
            } else {
                holder.check.setVisibility(View.VISIBLE);
                holder.check1.setVisibility(View.GONE);
            }

            holder.check.setText(item.getItemcontent());
            // Recycled rows may still be checked from an earlier item, so both boxes are cleared
            // before map decides.
            holder.check.setChecked(false);
            holder.check1.setText(item.getItemcontent());
            holder.check1.setChecked(false);
            // An unanswered question holds "", which splits into one empty string that matches no
            // item uuid, so nothing is checked.
            String str = map.get(qesContent);
            if (str != null && str.split(",") != null) {
                String[] d = str.split(",");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < d.length; i++) {
                    list.add(d[i]);
                }
                for (int i = 0; i < list.size(); i++) {
                    String newstr = list.get(i);
                    if (newstr != null && newstr.equals(item.getItemuuid())) {
                        holder.check.setChecked(true);
                        holder.check1.setChecked(true);
                    }
                }
            }
            final ViewHolder holder1 = holder;
            holder.check1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single choice overwrites the answer with this item's uuid. The redraw
                    // triggered below then unchecks the item picked before, because map no longer
                    // lists it.
                    if ("01".equals(qesContent.getQtype())) {
                        strlist = new ArrayList<>();
                        strlist.add(item.getItemuuid());
                        String str = getStr(strlist);
                        map.put(qesContent, str);

                    } else if ("02".equals(qesContent.getQtype())) {
                        String str = map.get(qesContent);
                        List<String> list = new ArrayList<>();
                        // Rebuilds the current selection and skips "" so that no empty entry is
                        // added. Example: "a,b" plus a newly checked c becomes "a,b,c"; unchecking
                        // b from "a,b" leaves "a".
                        if (str != null && str.split(",") != null && !"".equals(str)) {
                            String[] d = str.split(",");
                            for (int i = 0; i < d.length; i++) {
                                list.add(d[i]);
                            }
                        }
                        // isChecked already reflects the state after this click, so an unchecked
                        // box means the uuid is removed.
                        if (!holder1.check1.isChecked()) {
                            list.remove(item.getItemuuid());
                        } else {
                            list.add(item.getItemuuid());
                        }
                        // Deduplication goes through a HashSet, so the stored order of uuids can
                        // differ from the click order.
                        list = removeDuplicate(list);
                        str = getStr(list);
                        map.put(qesContent, str);
                    }
                    // Rebinding the outer list recreates every nested adapter, so all check marks
                    // are redrawn from map.
                    listAdapter.notifyDataSetChanged();
                }
            });
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same handling as check1's listener, for the checkbox shown on questions that
                    // are not multi-choice.
                    if ("01".equals(qesContent.getQtype())) {
                        strlist = new ArrayList<>();
                        strlist.add(item.getItemuuid());
                        String str = getStr(strlist);
                        map.put(qesContent, str);

                    } else if ("02".equals(qesContent.getQtype())) {
                        String str = map.get(qesContent);
                        List<String> list = new ArrayList<>();
                        if (str != null && str.split(",") != null && !"".equals(str)) {
                            String[] d = str.split(",");
                            for (int i = 0; i < d.length; i++) {
                                list.add(d[i]);
                            }
                        }
                        if (!holder1.check.isChecked()) {
                            list.remove(item.getItemuuid());
                        } else {
                            list.add(item.getItemuuid());
                        }
                        list = removeDuplicate(list);
                        str = getStr(list);
                        map.put(qesContent, str);
                    }
                    listAdapter.notifyDataSetChanged();
                }
            });


            return convertView;
        }

        /**
         * Joins with commas and leaves out the separator while str is still empty. For example,
         * [a,b] gives "a,b" and an empty list gives "".
         */
        public String getStr(List<String> list) {
            String str = "";
            for (int i = 0; i < list.size(); i++) {
                if ("".equals(str)) {
                    str = list.get(i);
                } else {
                    str += "," + list.get(i);
                }
            }
            return str;
        }

        private class ViewHolder {
            public CheckBox check;
            CheckBox check1;
        }
    }

    /**
     * Empties the passed list in place and refills it from a HashSet of its old contents. It
     * returns the same list object, whose order now follows the set.
     */
    public static List removeDuplicate(List list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void result(String result) {
        hideProgressDialog();
        JSONObject json;
        try {
            json = new JSONObject(result);
            JSONObject head = json.getJSONObject("_Head");
            String resCode = head.optString("_ResCode");
            if ("SYS0000".equals(resCode)) {
                JSONObject jsonObject = (JSONObject) json.opt("_Content");
                if (flag == 1) {
                    codeStr = jsonObject.optString("verificationcode");
                    code.setText(codeStr);
                } else {
                    // INVISIBLE keeps the button's space in the layout while removing it from
                    // view, so the survey cannot be submitted again from this screen.
                    btn.setVisibility(View.INVISIBLE);
                    Toast.makeText(mActivity, "您已成功提交问卷，感谢您的参与！", Toast.LENGTH_SHORT).show();
                }
            } else {
                String message = head.optString("_ResMsg");
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


}
