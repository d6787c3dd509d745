/*
 * Checks the questionnaire reached from the mine tab and reads what the backend stored.
 * openQuestions signs a user up, confirms the start and waits for three question rows; option taps
 * an answer by its exact text. The tests check that a missing required answer blocks the submit
 * and that multiple choices and a typed answer are stored as given. They also check that a later
 * visit can skip straight to the main tabs.
 */
package cn.com.pelberio.mine.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.main.activity.TabActivity;
import cn.com.pelberio.mine.MineSupport;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = OldVersionSupport.start();
    }

    @After
    public void tearDown() {
        OldVersionSupport.finish();
    }

    @Test
    public void theAnswersAreSentOnceTheRequiredOnesAreGivenAndASecondVisitSeesItDone() throws Exception {
        StartQuestionnaireActivity questions = openQuestions("13900131601");

        // Answers only the first question, leaving the required second one empty.
        option(questions, "每周1-2次");
        questions.findViewById(R.id.startQuestionnaireTextView).performClick();
        // The toast is read right after the click, with no wait.
        assertEquals("有必答题未完成，请完成后再提交!", ShadowToast.getTextOfLatestToast());
        // settle lets any stray request finish before the stored user is checked.
        AppTestSupport.settle();
        JsonObject user = backend.oldApi.userByPhone("13900131601");
        // The user gains this field only once a submit is accepted.
        assertFalse(user.has("isInvestigated"));

        option(questions, "饮食控制");
        option(questions, "运动");
        questions.findViewById(R.id.startQuestionnaireTextView).performClick();
        assertTrue(runUntil(() -> "调查问卷录入成功".equals(ShadowToast.getTextOfLatestToast())));
        // On success the screen moves on to the main tabs.
        assertTrue(OldVersionSupport.next() instanceof TabActivity);
        // The two choices for question 2 are stored as one string joined by ";".
        assertEquals("饮食控制;运动", backend.oldApi.records(user, "investigationAnswers").stream()
                .filter(a -> a.get("questionId").getAsInt() == 2).findFirst().get().get("answerContent").getAsString());

        // intentFlag 0 opens the screen the way the registration flow does, where skipping
        // applies.
        Intent fromRegistration = new Intent().putExtra("intentFlag", 0);
        QuestionnaireActivity again = Robolectric.buildActivity(QuestionnaireActivity.class, fromRegistration).setup().get();
        View skip = again.findViewById(R.id.skipQuestionnaireButton);
        // The skip button is enabled only after the screen has loaded the user's state, which
        // arrives asynchronously.
        assertTrue(runUntil(skip::isEnabled));
        skip.performClick();
        assertTrue(OldVersionSupport.next() instanceof TabActivity);
    }

    @Test
    public void aWrittenAnswerWithAnEqualsSignIsKeptAsTyped() throws Exception {
        StartQuestionnaireActivity questions = openQuestions("13900131602");

        option(questions, "每周1-2次");
        option(questions, "运动");
        ListView list = questions.findViewById(R.id.questionnaireListView);
        ((EditText) list.getChildAt(2).findViewById(R.id.answerEditText)).setText("饭后=散步");
        questions.findViewById(R.id.startQuestionnaireTextView).performClick();

        assertTrue(runUntil(() -> "调查问卷录入成功".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject user = backend.oldApi.userByPhone("13900131602");
        // The equals sign survives the trip and is stored unchanged under question 3.
        assertEquals("饭后=散步", backend.oldApi.records(user, "investigationAnswers").stream()
                .filter(a -> a.get("questionId").getAsInt() == 3).findFirst().get().get("answerContent").getAsString());
    }

    /** Signs in and starts the questionnaire from the mine tab: its three questions shown. */
    private static StartQuestionnaireActivity openQuestions(String phone) throws Exception {
        OldVersionSupport.signedIn(phone);
        QuestionnaireActivity confirm = (QuestionnaireActivity) MineSupport.openFromMineTab(R.id.questionnaireRelativeLayout);
        confirm.findViewById(R.id.startQuestionnaireButton).performClick();
        StartQuestionnaireActivity questions = (StartQuestionnaireActivity) OldVersionSupport.next();
        ListView list = questions.findViewById(R.id.questionnaireListView);
        // Rows exist only after the loaded adapter is laid out; three rows means every question is
        // shown.
        assertTrue(runUntil(() -> list.getAdapter() != null && list.getChildCount() == 3));
        return questions;
    }

    /** Taps an answer of a question. */
    private static void option(StartQuestionnaireActivity questions, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by substring and ignores case, so the next step keeps only
        // views whose text equals the answer exactly.
        questions.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !text.equals(((android.widget.TextView) view).getText().toString()));
        // The first exact match is used; with no match this throws.
        View row = found.get(0);
        // Climbs from the text view to the row that is a direct child of the option list.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> options = (AdapterView<?>) row.getParent();
        int position = options.getPositionForView(row);
        // position doubles as the id, which the click only passes on.
        options.performItemClick(row, position, position);
    }
}
