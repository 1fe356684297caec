package com.sina.sinaraider.request.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.overlay.RunningEnvironment;
import com.sina.sinaraider.returnmodel.QADraftModel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The question draft as AskEditFragment saves it and AskFragment restores and clears it. */
@RunWith(RobolectricTestRunner.class)
public class QADraftManagerTest {

    /** saveDraft and removeDraft run on the app's single background thread: wait until it has done them. */
    private static void awaitBackground() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        RunningEnvironment.getInstance().runInBackground(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    private static QADraftModel draft(String html) {
        QADraftModel draft = new QADraftModel();
        draft.setAbsId(QADraftModel.QUESTION_DRAFT_ID);
        draft.setHtmlText(html);
        draft.setGameId("101");
        draft.setGameTitle("王者之剑");
        return draft;
    }

    @Test
    public void draftIsSavedRestoredReplacedAndRemoved() throws Exception {
        QADraftManager.saveDraft(draft("<p>第三关怎么过</p>"));
        awaitBackground();
        QADraftModel restored = QADraftManager.getDraft("question_draft_id");
        assertEquals("<p>第三关怎么过</p>", restored.getHtmlText());
        assertEquals("101", restored.getGameId());
        assertEquals("王者之剑", restored.getGameTitle());

        // a later save of the same id replaces the draft instead of adding a second one
        QADraftManager.saveDraft(draft("<p>第四关呢</p>"));
        awaitBackground();
        assertEquals("<p>第四关呢</p>", QADraftManager.getDraft("question_draft_id").getHtmlText());

        QADraftManager.removeDraft("question_draft_id");
        awaitBackground();
        assertNull(QADraftManager.getDraft("question_draft_id"));
    }
}
