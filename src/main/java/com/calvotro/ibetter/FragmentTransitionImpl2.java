/*
 * Implements the FragmentTransitionImpl operations for Transition objects. Each method takes
 * untyped objects and casts them to Transition or TransitionSet. Some build new TransitionSet
 * objects from their inputs. Others rewrite a transition's view list i from the caller's views, or
 * hand it callbacks made from the given views and rectangles. Nested sets are handled by calling
 * the same method again for each index from 0 to I.size() − 1.
 */
package com.calvotro.ibetter;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("RestrictedApi")
public class FragmentTransitionImpl2 extends FragmentTransitionImpl {
    @Override
    public void a(Object obj, ArrayList<View> arrayList) {
        Transition transition = (Transition) obj;
        if (transition != null) {
            int i = 0;
            if (transition instanceof TransitionSet) {
                TransitionSet transitionSet = (TransitionSet) transition;
                int size = transitionSet.I.size();
                while (i < size) {
                    a(transitionSet.a(i), arrayList);
                    i++;
                }
            } else if (!hasAnyTargetLists(transition) && FragmentTransitionImpl.a(transition.i)) {
                int size2 = arrayList.size();
                while (i < size2) {
                    transition.a(arrayList.get(i));
                    i++;
                }
            }
        }
    }

    @Override
    public void b(Object obj, View view, ArrayList<View> arrayList) {
        TransitionSet transitionSet = (TransitionSet) obj;
        List<View> list = transitionSet.i;
        list.clear();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            FragmentTransitionImpl.a(list, arrayList.get(i));
        }
        list.add(view);
        arrayList.add(view);
        a(transitionSet, arrayList);
    }

    @Override
    public void b(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2) {
        Transition transition = (TransitionSet) obj;
        if (transition != null) {
            transition.i.clear();
            transition.i.addAll(arrayList2);
            a(transition, arrayList, arrayList2);
        }
    }

    // True when the transition targets ids, names or types rather than plain views.
    public static boolean hasAnyTargetLists(Transition transition) {
        return !FragmentTransitionImpl.a(transition.h) || !FragmentTransitionImpl.a(transition.j) || !FragmentTransitionImpl.a(transition.k);
    }

    @Override
    public void a(Object obj, ArrayList<View> arrayList, ArrayList<View> arrayList2) {
        Transition transition = (Transition) obj;
        boolean z = transition instanceof TransitionSet;
        int i = 0;
        if (z) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int size = transitionSet.I.size();
            while (i < size) {
                a(transitionSet.a(i), arrayList, arrayList2);
                i++;
            }
        } else if (!hasAnyTargetLists(transition)) {
            List<View> list = transition.i;
            if (list.size() == arrayList.size() && list.containsAll(arrayList)) {
                int size2 = arrayList2 == null ? 0 : arrayList2.size();
                while (i < size2) {
                    transition.a(arrayList2.get(i));
                    i++;
                }
                for (int size3 = arrayList.size() - 1; size3 >= 0; size3--) {
                    transition.d(arrayList.get(size3));
                }
            }
        }
    }

    @Override
    public Object a(Object obj, Object obj2, Object obj3) {
        Transition transition = (Transition) obj;
        Transition secondTransition = (Transition) obj2;
        Transition thirdTransition = (Transition) obj3;
        if (transition == null || secondTransition == null) {
            transition = transition != null ? transition : secondTransition != null ? secondTransition : null;
        } else {
            TransitionSet transitionSet = new TransitionSet();
            transitionSet.a(transition);
            transitionSet.a(secondTransition);
            transitionSet.b(1);
            transition = transitionSet;
        }
        if (thirdTransition == null) {
            return transition;
        }
        TransitionSet transitionSet2 = new TransitionSet();
        if (transition != null) {
            transitionSet2.a(transition);
        }
        transitionSet2.a(thirdTransition);
        return transitionSet2;
    }

    @Override
    public void beginDelayedTransition(ViewGroup viewGroup, Object obj) {
        TransitionManager.a(viewGroup, (Transition) obj);
    }

    @Override
    public void a(Object obj, Rect rect) {
        if (obj != null) {
            ((Transition) obj).a(new EpicenterRectCallback(this, rect));
        }
    }

    @Override
    public void a(Object obj, View view) {
        if (obj != null) {
            ((Transition) obj).a(view);
        }
    }

    @Override
    public void a(Object obj, View view, ArrayList<View> arrayList) {
        ((Transition) obj).a(new TransitionListener(this, view, arrayList));
    }

    @Override
    public void a(Object obj, Object obj2, ArrayList<View> arrayList, Object obj3, ArrayList<View> arrayList2, Object obj4, ArrayList<View> arrayList3) {
        ((Transition) obj).a(new MultiTransitionListener(this, obj2, arrayList, obj3, arrayList2, obj4, arrayList3));
    }

    @Override
    public boolean canHandle(Object obj) {
        return obj instanceof Transition;
    }

    @Override
    public Object b(Object obj) {
        if (obj != null) {
            // Null maps to null; any other transition returns its clone_2 result.
            return ((Transition) obj).clone_2();
        }
        return null;
    }

    @Override
    public Object b(Object obj, Object obj2, Object obj3) {
        TransitionSet transitionSet = new TransitionSet();
        if (obj != null) {
            transitionSet.a((Transition) obj);
        }
        if (obj2 != null) {
            transitionSet.a((Transition) obj2);
        }
        if (obj3 != null) {
            transitionSet.a((Transition) obj3);
        }
        return transitionSet;
    }

    @Override
    public void b(Object obj, View view) {
        if (obj != null) {
            ((Transition) obj).d(view);
        }
    }

    @Override
    public Object c(Object obj) {
        if (obj == null) {
            return null;
        }
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.a((Transition) obj);
        return transitionSet;
    }

    @Override
    public void c(Object obj, View view) {
        if (view != null) {
            Transition transition = (Transition) obj;
            Rect rect = new Rect();
            getBoundsOnScreen(view, rect);
            transition.a(new RectBoundsHolder(this, rect));
        }
    }
}
