package com.quavivan.edu.live.teacher.contract;

/** What every screen a presenter drives is. */
public interface BaseView {
}
