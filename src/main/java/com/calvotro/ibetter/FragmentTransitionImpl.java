/*
 * Abstract contract for applying fragment transitions. Transitions are typed as Object, so each
 * subclass chooses the concrete class and reports through canHandle whether it accepts one. The
 * concrete helpers walk view hierarchies to gather the views a transition needs: visible leaves or
 * transition groups, views keyed by transition name, or a whole subtree in breadth-first order.
 * Another helper gives a view's on-screen bounds for use as an epicenter.
 */
package com.calvotro.ibetter;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("UnknownNullness")
public abstract class FragmentTransitionImpl {
    public abstract boolean canHandle(Object transition);

    public abstract Object cloneTransition(Object transition);

    public abstract Object wrapTransitionInSet(Object transition);

    public abstract Object mergeTransitionsTogether(
            Object transition1, Object transition2, Object transition3);

    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

    public abstract void setNameOverrides(
            Object transition, ArrayList<View> sharedElementsIn, ArrayList<View> sharedElementsOut);

    public abstract void setEpicenterRect(Object transition, Rect epicenter);

    public abstract void addTargets(Object target, View sharedView, ArrayList<View> nonExistentViews);

    public abstract void setTargets(Object transition, ArrayList<View> views);

    public abstract void addTarget(Object transition, View view);

    public abstract void removeTarget(Object transition, View view);

    public abstract void removeTargets(
            Object transition, View sharedElementsOut, ArrayList<View> added);

    public abstract Object mergeTransitionsInSequence(
            Object enterTransition, Object sharedElementTransition, Object exitTransition);

    public abstract void scheduleTargetRemoval(
            Object sharedElementsTransition,
            Object enterTransition,
            ArrayList<View> nonExistentViews,
            Object exitTransition,
            ArrayList<View> incomingNamedViews,
            Object hiddenFragmentViews,
            ArrayList<View> sharedElementTransition);

    public abstract void swapTargets(
            Object parentTransition, ArrayList<View> toRemove, ArrayList<View> toAdd);

    public abstract void excludeTarget(Object transition, View view);

    /**
     * Null and empty lists are treated alike.
     */
    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Example: a view at screen position (10, 20), 100 wide and 50 tall, gives the rectangle (10,
     * 20, 110, 70).
     */
    public void getBoundsOnScreen(View view, Rect epicenter) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        epicenter.set(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }

    /**
     * Walks depth-first, and a view that is not VISIBLE is skipped with its whole subtree. A
     * ViewGroup that counts as a transition group is added as one unit and its children are not
     * visited. Otherwise only its children are searched, and the group itself is not added.
     */
    public void collectVisibleViews(ArrayList<View> views, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof ViewGroup) {
                final ViewGroup viewGroup = (ViewGroup) view;
                boolean isTransitionGroup;
                // From API 21 the platform flag decides. Before that, a group counts when its
                // tag_transition_group tag is true, when it has a background, or when it has a
                // transition name.
                if (Build.VERSION.SDK_INT >= 21) {
                    isTransitionGroup = viewGroup.isTransitionGroup();
                } else {
                    // Check the View's tag
                    Boolean tag = (Boolean) viewGroup.getTag(androidx.core.R.id.tag_transition_group);
                    isTransitionGroup = (tag != null && tag)
                            || viewGroup.getBackground() != null
                            || ViewCompat.getTransitionName(viewGroup) != null;
                }
                if (!isTransitionGroup) {
                    final int count = viewGroup.getChildCount();
                    for (int i = 0; i < count; i++) {
                        final View child = viewGroup.getChildAt(i);
                        collectVisibleViews(views, child);
                    }
                    return;
                }
            }
            views.add(view);
        }
    }

    /**
     * Visits every visible view depth-first, groups included, and records only those with a
     * transition name. A name seen twice keeps the view found later, since put replaces the
     * earlier one.
     */
    public void collectNamedViews(Map<String, View> namedViews, View view) {
        // A hidden parent hides all its descendants, even visible ones.
        if (view.getVisibility() == View.VISIBLE) {
            final String transitionName = ViewCompat.getTransitionName(view);
            if (transitionName != null) { // Only named Views
                namedViews.put(transitionName, view);
            }

            if (view instanceof ViewGroup) {
                final ViewGroup parent = (ViewGroup) view;
                final int count = parent.getChildCount();
                for (int i = 0; i < count; i++) {
                    final View child = parent.getChildAt(i);
                    collectNamedViews(namedViews, child);
                }
            }
        }
    }

    /**
     * Appends view and its descendants breadth-first, treating entries that existed before the
     * call as already collected. Example: list [A] and a view B with children C and D gives [A, B,
     * C, D].
     */
    public static void collectViewTree(List<View> views, View view) {
        int id = views.size();
        // id marks the end of the old entries; if view is already among them, its subtree is not
        // added again.
        if (containsViewUpTo(views, view, id)) {
            return;
        }
        views.add(view);
        // The list grows while it is walked, so reading size on each pass lets the loop reach the
        // children it has just appended.
        for (int index = id; index < views.size(); index++) {
            view = views.get(index);
            if (view instanceof ViewGroup) {
                final ViewGroup viewGroup = (ViewGroup) view;
                final int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = viewGroup.getChildAt(i);
                    // A child already among the old entries is skipped, and its descendants with
                    // it; only the old entries are searched for duplicates.
                    if (!containsViewUpTo(views, child, id)) {
                        views.add(child);
                    }
                }
            }
        }
    }

    /**
     * Compares by reference, not equals, and searches only indices below maxIndex, which must not
     * exceed the list size.
     */
    public static boolean containsViewUpTo(List<View> views, View view, int maxIndex) {
        for (int i = 0; i < maxIndex; i++) {
            if (views.get(i) == view) {
                return true;
            }
        }
        return false;
    }
}
