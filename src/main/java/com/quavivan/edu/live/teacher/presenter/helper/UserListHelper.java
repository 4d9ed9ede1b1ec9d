/*
 * Edits a caller-supplied user list in place and refreshes the adapter after each change with
 * notifyDataSetChanged. Lookups scan by uid and return the first match; the adapter may be null,
 * in which case the list still changes.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.widget.adapter.HeaderFooterAdapter;

import java.util.List;

public class UserListHelper {

    private List<User> users;
    private HeaderFooterAdapter<User> adapter;

    public UserListHelper(List<User> users, HeaderFooterAdapter<User> adapter) {
        if (null == users) {
            throw new IllegalArgumentException("List<User> cannot be null");
        }

        this.users = users;
        this.adapter = adapter;
    }

    private boolean isEmpty() {
        return (null == users) ? true : users.isEmpty();
    }

    public User findUserByUid(int uid) {
        if (!isEmpty()) {
            // Linear scan from the front, so with duplicate uids the earliest entry wins.
            int N = getUserCount();
            for (int i = 0; i < N; ++i) {
                User user = users.get(i);
                if (uid == user.getUid()) {
                    return user;
                }
            }
            return null;
        }
        return null;
    }

    public void notifyAdapter() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public void addUser(User user) {
        if (null != user && null != users) {
            // Single users go to the front, while addUsers appends its batch at the end.
            users.add(0, user);
            notifyAdapter();
        }
    }

    public void addUsers(List<User> list) {
        // Null or empty batches are ignored and trigger no refresh.
        if (null != list && !list.isEmpty() && null != users) {
            users.addAll(list);
            notifyAdapter();
        }
    }

    public HeaderFooterAdapter<User> getAdapter() {
        return adapter;
    }

    public boolean removeUser(int uid) {
        boolean removed = false;
        User u = findUserByUid(uid);
        if (null != u && null != users) {
            // indexOf matches by equals, so it finds the first entry equal to the found user.
            int index = users.indexOf(u);
            if (-1 != index) {
                users.remove(index);
                notifyAdapter();
                removed = true;
            }
        }

        return removed;
    }

    public int getUserCount() {
        return isEmpty() ? 0 : users.size();
    }

    public boolean containsUser(int uid) {
        User user = findUserByUid(uid);
        // True only if a user with this uid exists in the list.
        return null != user && null != users &&  (-1 != users.indexOf(user));
    }

    public void clearUsers() {
        if (null != users) {
            users.clear();
            notifyAdapter();
        }
    }
}
