/*
 * Screen for lives: the list, search results and errors, plus a stats panel with its own progress
 * indicator and its stats as text.
 */
package com.quavivan.edu.live.teacher.contract;

import com.quavivan.edu.live.teacher.model.bean.Live;

import java.util.List;
import java.util.Map;

public interface LiveListView extends BaseView {

    void showLives(List<Live> lives);

    void showSearchedLives(List<Live> lives);

    void showLiveError(String message);

    void showStatsProgress();

    void hideStatsProgress();

    void showLiveStats(Map<String, String> stats);
}
