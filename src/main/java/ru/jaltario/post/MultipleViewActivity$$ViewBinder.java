/*
 * Binds the RecyclerView with id calendar_list to MultipleViewActivity.calendarList, throwing if
 * it is absent, and clears the field on unbind.
 */
package ru.jaltario.post;

import android.view.View;

import butterknife.ButterKnife;

public class MultipleViewActivity$$ViewBinder<T extends ru.jaltario.post.MultipleViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.calendar_list, "field 'calendarList'");
        target.calendarList = finder.castView(view, R.id.calendar_list, "field 'calendarList'");
    }

    @Override
    public void unbind(T target) {
        target.calendarList = null;
    }
}
