/*
 * Tests that QADraftManager keeps a single question draft: a second save under the same id
 * replaces the first, and the game title travels with it. A second Db4oDatabase built on the draft
 * database path but never opened returns empty results, while the manager still returns the saved
 * draft. Each test saves and then waits for background work before reading.
 */
package com.sina.sinaraider.request.process;

import static org.junit.Assert.assertEquals;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.QADraftModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;

/** The question draft as AskEditFragment saves it (AskActivityTest restores and clears it through the screen). */
@RunWith(RobolectricTestRunner.class)
public class QADraftManagerTest {

    /**
     * Only the html differs between drafts; the id, game id and title are fixed.
     */
    private static QADraftModel draft(String html) {
        QADraftModel draft = new QADraftModel();
        draft.setAbsId(QADraftModel.QUESTION_DRAFT_ID);
        draft.setHtmlText(html);
        draft.setGameId("101");
        draft.setGameTitle("王者之剑");
        return draft;
    }

    @Test
    public void aLaterSaveReplacesTheDraftWithItsGameTitle() throws Exception {
        QADraftManager.saveDraft(draft("<p>第三关怎么过</p>"));
        // Waiting here makes the first save finish before the second starts.
        StandIn.awaitBackground();

        // a later save of the same id replaces the draft instead of adding a second one
        QADraftManager.saveDraft(draft("<p>第四关呢</p>"));
        StandIn.awaitBackground();
        // The literal id must equal QUESTION_DRAFT_ID, or this lookup finds nothing.
        QADraftModel restored = QADraftManager.getDraft("question_draft_id");
        assertEquals("<p>第四关呢</p>", restored.getHtmlText());
        assertEquals("王者之剑", restored.getGameTitle());
    }

    @Test
    public void aQueryOnADatabaseNotOpenedKeepsTheDraft() throws Exception {
        QADraftManager.saveDraft(draft("<p>第三关怎么过</p>"));
        StandIn.awaitBackground();

        // Both query forms return zero on this unopened instance, yet the next line shows the
        // draft is still stored.
        Db4oDatabase notOpened = new Db4oDatabase(DBConstant.DRAFT_DB_NAME.getPath());
        assertEquals(0, notOpened.query(new QADraftDBProcess.GetTask("question_draft_id")).size());
        assertEquals(0, notOpened.queryByClass(QADraftModel.class).size());
        assertEquals("<p>第三关怎么过</p>", QADraftManager.getDraft("question_draft_id").getHtmlText());
    }
}
