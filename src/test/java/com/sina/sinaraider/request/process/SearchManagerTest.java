package com.sina.sinaraider.request.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.returnmodel.SearchQuestionItemModel;
import com.sina.sinaraider.returnmodel.SearchResultModel;
import com.sina.sinaraider.returnmodel.SearchStrategyItemModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;

/** The search as AskEditFragment sends it: guides and questions of the chosen game that match the title. */
@RunWith(RobolectricTestRunner.class)
public class SearchManagerTest {

    /**
     * The fields are read through idleUntil's condition while the callbacks fill them.
     */
    static class Results implements SearchManager.SearchListener {
        final List<SearchResultModel> found = new ArrayList<SearchResultModel>();
        int failures;

        @Override
        public void onSuccess(SearchResultModel data, TaskModel taskModel) {
            found.add(data);
        }

        @Override
        public void onFailure() {
            failures++;
        }
    }

    @Test
    public void searchGivesTheMatchingGuidesAndQuestionsOfTheGame() {
        int before = StandIn.api().hits("search");
        Results results = new Results();
        // Searches for the keyword 第三关 within game 101.
        SearchManager.getInstance().searchCategory3(1, 10, "第三关", null, "101", results);
        StandIn.idleUntil(() -> results.found.size() + results.failures > 0);

        assertEquals(before + 1, StandIn.api().hits("search"));
        // If the search failed, found is empty and this get throws, so the test fails here.
        SearchResultModel result = results.found.get(0);
        List<String> guides = new ArrayList<String>();
        for (SearchStrategyItemModel guide : result.getRaiders().getResultList()) {
            guides.add(guide.getAbsId());
        }
        assertEquals(List.of("5001"), guides);
        List<String> questions = new ArrayList<String>();
        for (SearchQuestionItemModel question : result.getQuestion().getResultList()) {
            questions.add(question.getAbsId());
        }
        assertEquals(List.of("7001"), questions);
    }

    @Test
    public void aRefusedSearchReportsFailure() {
        Results results = new Results();
        // the server refuses a search without a keyword
        SearchManager.getInstance().searchCategory6(1, 10, "", null, results);
        StandIn.idleUntil(() -> results.found.size() + results.failures > 0);
        assertEquals(1, results.failures);
        assertTrue(results.found.isEmpty());
    }
}
