/*
 * Callbacks for a course's chapter screen: a progress indicator, the course name, and chapters
 * split into a first page and appended pages. It also gets one chapter's stats and error messages.
 */
package com.quavivan.edu.live.teacher.contract;

import com.quavivan.edu.live.teacher.model.bean.Chapter;

import java.util.List;
import java.util.Map;

/** The chapters of one course, as ChapterPresenter shows them. */
public interface ChapterView extends BaseView {

    void showChapterProgress();

    void hideProgress();

    /** The course's name, from the chapter detail. */
    void showChapterDetail(String name);

    /** The first page: replaces what is listed. */
    void showChapters(List<Chapter> list);

    /** A further page: added after what is listed. */
    void showChapterPage(List<Chapter> list);

    /**
     * Stats arrive as text keyed by name, ready to display.
     */
    void showChapterStats(Map<String, String> stats);

    void showChapterError(String message);
}
