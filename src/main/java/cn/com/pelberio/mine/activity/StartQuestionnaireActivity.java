/*
 * Shows a questionnaire loaded from the api/Investigation endpoint with investigationId 1 in pages
 * of 100, and submits the user's answers. The first page comes from getNetData, and later pages
 * come from the footer pull in initView. Each HttpUtils call is given a message code and a bundle
 * key, and the handler reads the parsed bean back under that same key. The handler branches on the
 * code: it replaces the list, appends to it, or handles the submit result. On submit, getAnswers
 * reads the checked states and texts straight from the list row views. onClick then turns the
 * resulting map into a JSON array string, and after a confirmed submit the app moves on to
 * TabActivity.
 */
package cn.com.pelberio.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.NetUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.util.ToastUtils;
import cn.com.pelberio.core.widget.customview.CustomCheckableLayout;
import cn.com.pelberio.core.widget.customview.CustomListView;
import cn.com.pelberio.core.widget.pulltorefresh.PullToRefreshView;
import cn.com.pelberio.main.activity.TabActivity;
import cn.com.pelberio.main.adapter.QuestionnaireAdapter;
import cn.com.pelberio.main.entity.StartQuestionnaireParseBean;
import cn.com.pelberio.main.entity.StartQuestionnaireQuestions;
import cn.com.pelberio.main.entity.SubmitInfoParseBean;

import com.lidroid.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 调查问卷Activity
 *
 */
public class StartQuestionnaireActivity extends BaseActivity implements View.OnClickListener {
    // 自定义下拉刷新view，下拉刷新Textview，布局显示
    private PullToRefreshView ptrView;
    /**
     * Number of the last page merged into quesitionList. It starts at 1 for the first request, and
     * a load-more always asks for pageNum + 1.
     */
    private int pageNum = 1;
    // 问题集合
    private List<StartQuestionnaireQuestions> quesitionList;
    // 问卷列表
    private CustomListView questionnaireListView;

    /**
     * Holds -1 when SharedPreferences has no stored userId; onClick refuses to submit in that
     * case.
     */
    private int userId;

    // 问卷调查adapter
    private QuestionnaireAdapter questionnaireAdapter;
    // 数据提交成功
    private final int SUBMIT_ANSWER_SUCCESS = 333;

    /**
     * Reads the stored user id once. The Integer cast assumes it was saved as an int, and the -1
     * default stands for "no user".
     */
    @Override
    public void baseOnCreate(Bundle savedInstanceState) {
        Log.i(StartQuestionnaireActivity.class.getSimpleName(), "打开问卷调查页面");
        setContentView(R.layout.activity_start_questionnaire);
        setTitle("调查问卷");
        // get userId
        userId = (Integer) SharedPreferencesUtils.get(this, "userId", -1);
    }

    @Override
    public void initView() {
        ptrView = (PullToRefreshView) findViewById(R.id.ptrvView);
        // Only the footer pull is active, so pulling adds pages rather than reloading the first
        // one.
        ptrView.setHeaderRefreshable(false);
        ptrView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The request is sent 500 ms after the pull, and only when a network connection is
                // present.
                ptrView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NetUtils.isConnected(StartQuestionnaireActivity.this)) {
                            // The next page is requested here. Case 2 of the handler raises the
                            // page number only when that page has questions.
                            RequestParams params = new RequestParams();
                            params.addQueryStringParameter("pageNum", (pageNum + 1) + "");
                            params.addQueryStringParameter("pageSize", "100");
                            params.addQueryStringParameter("investigationId", "1");

                            new HttpUtils(StartQuestionnaireActivity.this, handler).httpGet(
                                    "api/Investigation", params,
                                    StartQuestionnaireParseBean.class, 2, "LoadMoreSuccessInfoSuccessInfo");
                            // This completes the footer animation as soon as the request is
                            // queued, without waiting for the response that the handler receives
                            // later.
                            ptrView.onFooterRefreshComplete();
                        }
                    }
                }, 500);
            }
        });
        // Labels the pull view with the current time, formatted for the default locale.
        ptrView.setLastUpdated(new Date().toLocaleString());

        questionnaireListView = (CustomListView) findViewById(R.id.questionnaireListView);

        TextView startQuestionnaireTextView = (TextView) findViewById(R.id.startQuestionnaireTextView);
        startQuestionnaireTextView.setOnClickListener(this);

        // Runs after the list view is found, because handler case 1 sets the adapter on
        // questionnaireListView.
        getNetData();
    }

    /**
     * Created as a field on the main thread, so every message code is handled on the UI thread.
     * Codes: 1 for the first page, 2 for a later page, SUBMIT_ANSWER_SUCCESS for the submit reply.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            StartQuestionnaireParseBean startQuestionnaireParseBean;
            List<StartQuestionnaireQuestions> quesLoadMore;
            SubmitInfoParseBean submitInfoParseBean;
            switch (msg.what) {
                case 1:
                    // Replaces the list and builds a new adapter around that same list object,
                    // which case 2 later appends to.
                    startQuestionnaireParseBean = (StartQuestionnaireParseBean) bundle.get("SuccessInfo");
                    quesitionList = startQuestionnaireParseBean.getBusinessData().getQuestions();
                    questionnaireAdapter = new QuestionnaireAdapter(StartQuestionnaireActivity.this, quesitionList);
                    questionnaireListView.setAdapter(questionnaireAdapter);
                    break;
                case 2:
                    startQuestionnaireParseBean = (StartQuestionnaireParseBean) bundle.get("LoadMoreSuccessInfoSuccessInfo");
                    quesLoadMore = startQuestionnaireParseBean.getBusinessData().getQuestions();
                    if (quesLoadMore == null || quesLoadMore.size() == 0) {
                        // The page counter is left as it is, so the next pull retries the same
                        // page instead of skipping one.
                        ToastUtils.showShort(StartQuestionnaireActivity.this, "没有更多问题了");
                    } else {
                        // Appending to the list the adapter holds, then notifying it, adds rows
                        // without rebuilding the adapter. This needs case 1 to have set
                        // quesitionList and questionnaireAdapter first.
                        quesitionList.addAll(quesLoadMore);
                        questionnaireAdapter.notifyDataSetChanged();
                        // Example: with pageNum 1 the pull asks for page 2, it returns questions,
                        // and pageNum becomes 2, so the next pull asks for page 3.
                        pageNum++;
                    }
                    break;
                // 333 keeps the submit reply apart from the page codes 1 and 2.
                case SUBMIT_ANSWER_SUCCESS:
                    submitInfoParseBean = (SubmitInfoParseBean) bundle.get("submit_success");
                    boolean isInvestigated = submitInfoParseBean.getBusinessData().getIsInvestigated();
                    if (isInvestigated) {
                        ToastUtils.showShort(StartQuestionnaireActivity.this, "调查问卷录入成功");
                        try {
                            // If saving the flag throws, the break skips the navigation below, so
                            // the user stays on the questionnaire.
                            SharedPreferencesUtils.remove(StartQuestionnaireActivity.this, "isInvestigated");
                            SharedPreferencesUtils.put(StartQuestionnaireActivity.this, "isInvestigated", isInvestigated);
                        } catch (Exception e) {
                            Log4jUtils.error(StartQuestionnaireActivity.class.getSimpleName(), "错误详情：" + e.getMessage());
                            break;
                        }
                        // finish() removes this screen, so Back from TabActivity does not return
                        // to the questionnaire.
                        Intent intent = new Intent(StartQuestionnaireActivity.this, TabActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showShort(StartQuestionnaireActivity.this, "调查问卷录入失败，请稍后再试！");
                    }
                    break;
            }
        }
    };

    /**
     * Asks for page pageNum itself, not pageNum + 1. Without a connection nothing is sent and
     * nothing is shown.
     */
    public void getNetData() {
        if (NetUtils.isConnected(this)) {
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("investigationId", "1");
            params.addQueryStringParameter("pageNum", pageNum + "");
            params.addQueryStringParameter("pageSize", "100");

            new HttpUtils(this, handler).httpGet("api/Investigation",
                    params, StartQuestionnaireParseBean.class, 1, "SuccessInfo");
        }
    }

    @Override
    public void onKeyBack() {
        // Back simply closes the screen, with no confirmation and no saving of partial answers.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startQuestionnaireTextView:
                // quesitionList stays null until the first page arrives, and getAnswers iterates
                // it, so a tap before that does nothing.
                if (quesitionList == null) {
                    break;
                }
                // 获取答案
                HashMap<HashMap<String, Integer>, HashMap<String, String>> answerMap = getAnswers();
                // 提交问卷调查答案
                if (NetUtils.isConnected(this) && answerMap != null && userId != -1) {
                    // Reaching this point needs a connection, a non-null answer map (every
                    // required question answered) and a stored user.
                    RequestParams params = new RequestParams();
                    params.addQueryStringParameter("userId", userId + "");
                    params.addQueryStringParameter("time", getTime());
                    // 将HashMap转为成一个JSONArrays
                    String answerList = answerMap.toString();
                    // Example: HashMap.toString gives {{"questionId"=5}={"answerContent"="A"},
                    // {"questionId"=7}={"answerContent"="B;C"}}. Replacing = with : and then }:{
                    // with a comma yields {{"questionId":5,"answerContent":"A"}, {...}}. Cutting
                    // the outer braces and adding brackets turns this into a JSON array. Entry
                    // order follows HashMap iteration, not question order.
                    answerList = answerList.replace("=", ":");
                    answerList = answerList.replace("}:{", ",");
                    answerList = answerList.substring(1, answerList.length() - 1);
                    answerList = "[" + answerList + "]";
                    params.addQueryStringParameter("answerList", answerList);
                    // The whole answer array is sent as a query-string parameter of a GET request.
                    new HttpUtils(this, handler).httpGet(
                            "api/SubmitInvestigationAnwer", params,
                            SubmitInfoParseBean.class, SUBMIT_ANSWER_SUCCESS, "submit_success");
                }
                // Checked on its own, so the login hint appears even when the submit was already
                // skipped for another reason.
                if (userId == -1) {
                    ToastUtils.showShort(this, "用户id不存在，请登录后再进行问卷调查");
                }
                break;

            default:
                break;

        }

    }

    /**
     * 供提交答案调用，获取所有题目问题和答案
     *
     * @return 问题id与答案的集合，有必答题未完成时为null
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<HashMap<String, Integer>, HashMap<String, String>> getAnswers() {
        // Each key is a one-entry map for questionId, and the map it points to is a one-entry map
        // for answerContent. Map keys compare by content, so two questions with the same id end up
        // as a single entry.
        HashMap<HashMap<String, Integer>, HashMap<String, String>> answerMap = new HashMap<HashMap<String, Integer>, HashMap<String, String>>();
        // Index i is used both for the adapter item and for getChildAt, so row views are assumed
        // to sit at the same indices as their questions.
        for (int i = 0; i < this.quesitionList.size(); i++) {
            StartQuestionnaireQuestions question = (StartQuestionnaireQuestions) questionnaireListView
                    .getItemAtPosition(i);
            int questionType = question.getType();
            String singleAnswer;
            String multiAnswer;
            boolean isChecked;
            int alreadyCheckedNum;

            switch (questionType) {
                case 0: // 单选
                    singleAnswer = null;
                    for (int j = 0; j < question.getOptions().length; j++) {
                        // Child 1 of a row is the option list, and each option j there is a
                        // CheckedTextView.
                        RelativeLayout relativeLayout = (RelativeLayout) questionnaireListView.getChildAt(i);
                        CustomListView listView = (CustomListView) relativeLayout.getChildAt(1);
                        isChecked = ((CheckedTextView) listView.getChildAt(j)).isChecked();
                        // Only the first checked option is taken.
                        if (isChecked) {
                            singleAnswer = question.getOptions()[j];
                            break;
                        }
                    }
                    // 判断问题是否为必答题
                    if (question.getNeed() && singleAnswer == null) {
                        // The null return makes onClick skip the submit. The toast has already
                        // told the user why.
                        ToastUtils.showShort(this, "有必答题未完成，请完成后再提交!");
                        return null;
                    }
                    HashMap<String, Integer> questionIdMap = new HashMap<String, Integer>();
                    // The keys keep their quotes so that toString prints them as JSON field names.
                    questionIdMap.put("\"questionId\"", question.getQuestionId());
                    HashMap<String, String> answerContentMap = new HashMap<String, String>();
                    // escapeJson passes null through, so an unanswered optional question is sent
                    // as the string "null".
                    answerContentMap.put("\"answerContent\"", "\"" + escapeJson(singleAnswer) + "\"");
                    answerMap.put(questionIdMap, answerContentMap);
                    break;
                case 1: // 多选
                    alreadyCheckedNum = 0;
                    multiAnswer = null;
                    // Example: with options A, B, C and only B and C checked, the answer is "B;C".
                    // alreadyCheckedNum acts as a first-hit flag and never goes above 1.
                    for (int j = 0; j < question.getOptions().length; j++) {
                        RelativeLayout relativeLayout = (RelativeLayout) questionnaireListView.getChildAt(i);
                        CustomListView listView = (CustomListView) relativeLayout.getChildAt(1);
                        // Multiple-choice options are CustomCheckableLayout views, not
                        // CheckedTextView.
                        isChecked = ((CustomCheckableLayout) listView.getChildAt(j)).isChecked();
                        if (isChecked) {
                            if (alreadyCheckedNum == 0) {
                                multiAnswer = question.getOptions()[j];
                                alreadyCheckedNum++;
                            } else {
                                multiAnswer = multiAnswer + ";" + question.getOptions()[j];
                            }
                        }
                    }
                    // 判断问题是否为必答题
                    if (question.getNeed() && multiAnswer == null) {
                        ToastUtils.showShort(this, "有必答题未完成，请完成后再提交!");
                        return null;
                    }
                    questionIdMap = new HashMap<String, Integer>();
                    questionIdMap.put("\"questionId\"", question.getQuestionId());
                    answerContentMap = new HashMap<String, String>();
                    answerContentMap.put("\"answerContent\"", "\"" + escapeJson(multiAnswer) + "\"");
                    answerMap.put(questionIdMap, answerContentMap);
                    break;
                case 2:// 填空
                    String fillInBlankAnswer;
                    // 获取到编辑框的内容
                    RelativeLayout relativeLayout = (RelativeLayout) questionnaireListView.getChildAt(i);
                    // Child 2 of a fill-in row is the text box, and an empty text counts as
                    // unanswered only when the question is required.
                    EditText fillInBlankEt = (EditText) relativeLayout.getChildAt(2);
                    fillInBlankAnswer = fillInBlankEt.getText().toString();
                    // 判断是否为必填问题
                    if (question.getNeed() && (fillInBlankAnswer == null || fillInBlankAnswer.isEmpty())) {
                        ToastUtils.showShort(this, "有必答题未完成，请完成后再提交!");
                        return null;
                    }
                    questionIdMap = new HashMap<String, Integer>();
                    questionIdMap.put("\"questionId\"", question.getQuestionId());
                    answerContentMap = new HashMap<String, String>();
                    answerContentMap.put("\"answerContent\"", "\"" + escapeJson(fillInBlankAnswer) + "\"");
                    answerMap.put(questionIdMap, answerContentMap);
                    break;
            }
        }
        // Non-null only when every required question has an answer. Question types other than 0, 1
        // and 2 are left out of the map.
        return answerMap;
    }

    /**
     * 获取当前时间
     *
     * @return 当前时间的字符串
     */
    @SuppressLint("SimpleDateFormat")
    public String getTime() {
        Date nowDate = new Date();
        // The pattern yields year-month-day and 24-hour time to the second, in the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTime = sdf.format(nowDate);
        return nowTime;
    }

    private static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("=", "\\u003d");
    }

}
