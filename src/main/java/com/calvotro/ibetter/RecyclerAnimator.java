/*
 * Item animator that tracks every view holder through eleven lists. The four pending lists hold
 * queued work, the three nested lists hold batches of entries, and the four *Animations lists hold
 * holders whose views are animating. isRunning is true while any of these lists is non-empty.
 * endAnimation settles one holder and endAnimations settles everything: both jump views to
 * translation 0 and alpha 1 and drop the entries. animateChangePair, animateMoveItem and
 * animateAddItem start the view animations, passing this animator and the holder to their listener
 * classes.
 */
package com.calvotro.ibetter;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAnimator extends ItemAnimatorBase {
    /**
     * Work queued but not yet started. endAnimation and endAnimations reset the views in these
     * four lists and remove their entries.
     */
    public ArrayList<RecyclerView.x> pendingAdditions = new ArrayList<>();
    public ArrayList<RecyclerView.x> pendingRemovals = new ArrayList<>();
    public ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
    public ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();
    /**
     * Batches of entries, one inner list per batch. isRunning counts the outer list even when an
     * inner batch has become empty.
     */
    public ArrayList<ArrayList<RecyclerView.x>> additionsList = new ArrayList<>();
    public ArrayList<ArrayList<MoveInfo>> movesList = new ArrayList<>();
    public ArrayList<ArrayList<ChangeInfo>> changesList = new ArrayList<>();
    /**
     * Holders whose view animation is in flight. The animate* methods add to these lists,
     * endAnimation removes the holder from all four, and endAnimations cancels each view's
     * animation.
     */
    public ArrayList<RecyclerView.x> addAnimations = new ArrayList<>();
    public ArrayList<RecyclerView.x> moveAnimations = new ArrayList<>();
    public ArrayList<RecyclerView.x> removeAnimations = new ArrayList<>();
    public ArrayList<RecyclerView.x> changeAnimations = new ArrayList<>();


    /**
     * Static, so it is created once by the first resetAnimation and then shared by every instance.
     */
    public static TimeInterpolator defaultInterpolator;


    /**
     * Animates both sides of a change over duration f. The old view slides by (toX-fromX,
     * toY-fromY) and fades to alpha 0; for example, fromX 0 and toX 120 moves it 120 px right. The
     * new view returns to translation 0 and fades in to alpha 1. A null holder skips its side.
     * Each holder enters changeAnimations before its animation starts, so isRunning already covers
     * it.
     */
    public void animateChangePair(final ChangeInfo change) {
        RecyclerView.x holder = change.oldHolder;
        final View view = holder == null ? null : holder.itemView;
        RecyclerView.x newHolder = change.newHolder;
        final View newView = newHolder != null ? newHolder.itemView : null;

        if (view != null) {
            final ViewPropertyAnimator oldViewAnim = view.animate().setDuration(
                    f);
            changeAnimations.add(change.oldHolder);
            oldViewAnim.translationX(change.toX - change.fromX);
            oldViewAnim.translationY(change.toY - change.fromY);
            oldViewAnim.alpha(0).setListener(new OldChangeListener(this, change, oldViewAnim, view)).start();
        }
        if (newView != null) {
            final ViewPropertyAnimator newViewAnimation = newView.animate();
            changeAnimations.add(change.newHolder);
            newViewAnimation.translationX(0).translationY(0).setDuration(f)
                    .alpha(1).setListener(new NewChangeListener(this, change, newViewAnimation, newView)).start();
        }
    }

    /**
     * Animates the view's translation back to 0 on each axis whose delta is non-zero, over
     * duration e. The deltas are toX-Fromx and toY-Fromy; for example, Fromy 100 and toY 40 give
     * deltaY -60. Both deltas go to MoveListener.
     */
    public void animateMoveItem(final RecyclerView.x holder, int Fromx, int Fromy, final int toX, final int toY) {
        final View view = holder.itemView;
        final int deltaX = toX - Fromx;
        final int deltaY = toY - Fromy;
        if (deltaX != 0) {

            view.animate().translationX(0);
        }
        if (deltaY != 0) {
            view.animate().translationY(0);
        }

        // view.animate() returns the same animator for a view, so the translation targets set
        // above start together with this duration and listener.
        final ViewPropertyAnimator animation = view.animate();
        moveAnimations.add(holder);
        animation.setDuration(e).setListener(new MoveListener(this, holder, deltaX, view, deltaY, animation)).start();
    }

    /**
     * Fades the view to alpha 1 over duration c. The holder counts toward isRunning while it sits
     * in addAnimations.
     */
    public void animateAddItem(final RecyclerView.x holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        addAnimations.add(holder);
        animation.alpha(1).setDuration(c)
                .setListener(new AddAnimatorListener(this, holder, view, animation)).start();
    }


    @Override
    public void endAnimation(RecyclerView.x item) {
        final View view = item.itemView;

        // Cancel stops the view's ViewPropertyAnimator where it is, so the values set below are
        // the final ones.
        view.animate().cancel();


        // Walks backward so that remove(i) does not shift entries not yet visited; one holder may
        // match more than one queued move.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = pendingMoves.get(i);
            if (moveInfo.holder == item) {
                view.setTranslationY(0f);
                view.setTranslationX(0f);
                final RecyclerView.f.b_2 listener = a;
                if (listener != null) {
                    ((RecyclerView.g) listener).a(item);
                }
                pendingMoves.remove(i);
            }
        }
        endChangeAnimations(pendingChanges, item);

        // remove returns false when the holder is not queued, so the reset and the call happen
        // only on a real match.
        if (pendingAdditions.remove(item)) {
            view.setAlpha(1f);
            final RecyclerView.f.b_2 listener = a;
            if (listener != null) {
                ((RecyclerView.g) listener).a(item);
            }
        }
        if (pendingRemovals.remove(item)) {
            view.setAlpha(1f);
            final RecyclerView.f.b_2 listener = a;
            if (listener != null) {
                ((RecyclerView.g) listener).a(item);
            }
        }

        // A batch is dropped once it has no changes left, so isRunning stops counting it.
        for (int i = changesList.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> changes = changesList.get(i);
            endChangeAnimations(changes, item);
            if (changes.isEmpty()) {
                changesList.remove(i);
            }
        }

        // The inner loop breaks after the first match. That settles the holder once per batch and
        // stops the loop from reading a batch that was just removed at index i.
        for (int i = movesList.size() - 1; i >= 0; i--) {
            ArrayList<MoveInfo> moves = movesList.get(i);

            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                if (moveInfo.holder == item) {
                    view.setTranslationY(0f);
                    view.setTranslationX(0f);
                    final RecyclerView.f.b_2 listener = a;
                    if (listener != null) {
                        ((RecyclerView.g) listener).a(item);
                    }
                    moves.remove(j);
                    if (moves.isEmpty()) {
                        movesList.remove(i);
                    }
                    break;
                }
            }
        }

        for (int i = additionsList.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.x> additions = additionsList.get(i);
            if (additions.remove(item)) {
                view.setAlpha(1f);
                final RecyclerView.f.b_2 listener = a;
                if (listener != null) {
                    ((RecyclerView.g) listener).a(item);
                }
                if (additions.isEmpty()) {
                    additionsList.remove(i);
                }
            }
        }


        removeAnimations.remove(item);
        addAnimations.remove(item);
        changeAnimations.remove(item);
        moveAnimations.remove(item);

        dispatchFinishedWhenDone();
    }

    @Override
    public boolean animateMove(final RecyclerView.x holder, int forX, int forY, int toX, int toY) {
        final View view = holder.itemView;
        forX += (int) view.getTranslationX();
        forY += (int) holder.itemView.getTranslationY();
        // The translation must be read before this call, because endAnimation resets the
        // translation of a queued move to 0.
        resetAnimation(holder);
        int deltaX = toX - forX;
        int deltaY = toY - forY;
        if (deltaX == 0 && deltaY == 0) {
            final RecyclerView.f.b_2 listener = a;
            if (listener != null) {
                ((RecyclerView.g) listener).a(holder);
            }
            return false;
        }
        if (deltaX != 0) {
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }

        pendingMoves.add(new MoveInfo(holder, forX, forY, toX, toY));
        return true;
    }

    /**
     * With empty payloads, g true and a valid holder the result is false; flipping any one of
     * those three makes it true.
     */
    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.x viewHolder,
                                             List<Object> payloads) {
        // Reusable when there are payloads, change animations are off, or the holder is invalid
        return !payloads.isEmpty() || !(g && !viewHolder.isInvalid());
    }

    /**
     * Clears whichever side of the change holds item, checking the new side first, and resets that
     * view to alpha 1 and translation 0 before the call through a. If the same holder is on both
     * sides, one call clears only newHolder. Returns false and changes nothing when item is on
     * neither side. The ChangeInfo stays in its list; endChangeAnimations removes it once both
     * holders are null.
     */
    public final boolean endChangeAnimation(ChangeInfo change, RecyclerView.x item) {
        if (change.newHolder == item) {
            change.newHolder = null;
        } else if (change.oldHolder == item) {
            change.oldHolder = null;
        } else {
            return false;
        }
        item.itemView.setAlpha(1);
        item.itemView.setTranslationX(0);
        item.itemView.setTranslationY(0);
        final RecyclerView.f.b_2 listener = a;
        if (listener != null) {
            ((RecyclerView.g) listener).a(item);
        }
        return true;
    }

    @Override
    public void endAnimations() {
        int count = pendingMoves.size();
        for (int i = count - 1; i >= 0; i--) {
            MoveInfo item = pendingMoves.get(i);
            View view = item.holder.itemView;
            view.setTranslationY(0f);
            view.setTranslationX(0f);
            e(item.holder);
            pendingMoves.remove(i);
        }
        count = pendingAdditions.size();
        for (int i = count - 1; i >= 0; i--) {
            RecyclerView.x item = pendingAdditions.get(i);
            g(item);
            pendingAdditions.remove(i);
        }
        count = pendingRemovals.size();

        for (int i = count - 1; i >= 0; i--) {
            RecyclerView.x item = pendingRemovals.get(i);
            View view = item.itemView;
            view.setAlpha(1);
            final RecyclerView.f.b_2 listener = a;
            if (listener != null) {
                ((RecyclerView.g) listener).a(item);
            }
            pendingRemovals.remove(i);
        }
        count = pendingChanges.size();

        for (int i = count - 1; i >= 0; i--) {
            ChangeInfo item = pendingChanges.get(i);
            if (item.oldHolder != null) {
                endChangeAnimation(item, item.oldHolder);
            }
            if (item.newHolder != null) {
                endChangeAnimation(item, item.newHolder);
            }
        }
        // endChangeAnimation only nulls holders, so the pending changes are cleared in one step
        // after the loop.
        pendingChanges.clear();
        // This early return skips the batch passes, the cancels and the final a() call.
        if (!isRunning()) {
            return;
        }

        int listCount = movesList.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<MoveInfo> moves = movesList.get(i);
            count = moves.size();
            for (int j = count - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                RecyclerView.x item = moveInfo.holder;
                View view = item.itemView;
                view.setTranslationY(0f);
                view.setTranslationX(0f);
                e(moveInfo.holder);
                moves.remove(j);
                if (moves.isEmpty()) {
                    movesList.remove(moves);
                }
            }
        }

        listCount = additionsList.size();

        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<RecyclerView.x> additions = additionsList.get(i);
            count = additions.size();
            for (int j = count - 1; j >= 0; j--) {
                final RecyclerView.x item = additions.get(j);
                final View view = item.itemView;
                view.setAlpha(1);
                final RecyclerView.f.b_2 listener = a;
                if (listener != null) {
                    ((RecyclerView.g) listener).a(item);
                }
                additions.remove(j);
                if (additions.isEmpty()) {
                    additionsList.remove(additions);
                }
            }
        }

        listCount = changesList.size();
        for (int i = listCount - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> changes = changesList.get(i);
            count = changes.size();
            for (int j = count - 1; j >= 0; j--) {
                ChangeInfo change = changes.get(j);
                RecyclerView.x item = change.oldHolder;
                if (item != null) {
                    endChangeAnimation(change, change.oldHolder);
                }
                item = change.newHolder;
                if (item != null) {
                    endChangeAnimation(change, change.newHolder);
                }
                if (changes.isEmpty()) {
                    changesList.remove(changes);
                }
            }
        }

        // Cancelling stops each view's animator, but the running lists themselves are not emptied
        // here.
        cancelAll(removeAnimations);
        cancelAll(moveAnimations);
        cancelAll(addAnimations);
        cancelAll(changeAnimations);

        a();
    }


    /**
     * Cancels the ViewPropertyAnimator of each holder's view, from last to first, and leaves the
     * list unchanged.
     */
    public void cancelAll(List<RecyclerView.x> viewHolders) {
        for (int i = viewHolders.size() - 1; i >= 0; i--) {
            viewHolders.get(i).itemView.animate().cancel();
        }
    }

    /**
     * Settles item in each change of the list, but drops a change only when both its holders are
     * null. Example: a change with old A and new B; ending B nulls newHolder and keeps the change,
     * and ending A later removes it.
     */
    public final void endChangeAnimations(List<ChangeInfo> changes, RecyclerView.x item) {
        for (int i = changes.size() - 1; i >= 0; i--) {
            ChangeInfo change = changes.get(i);
            if (endChangeAnimation(change, item) && change.oldHolder == null && change.newHolder == null) {
                changes.remove(change);
            }
        }
    }

    @Override
    public boolean isRunning() {
        return !pendingMoves.isEmpty() || !pendingChanges.isEmpty()
                || !pendingAdditions.isEmpty()
                || !pendingRemovals.isEmpty() || !removeAnimations.isEmpty()
                || !addAnimations.isEmpty()
                || !moveAnimations.isEmpty()
                || !changeAnimations.isEmpty()
                || !movesList.isEmpty()
                || !additionsList.isEmpty() || !changesList.isEmpty();
    }

    /**
     * a() runs only when no list holds anything, so endAnimation can call this after each holder
     * it settles.
     */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            a();
        }
    }

    /**
     * Sets the shared default interpolator on the view's animator, which the view reuses across
     * animations, and then ends any work for the holder through endAnimation.
     */
    public final void resetAnimation(RecyclerView.x holder) {
        if (defaultInterpolator == null) {
            defaultInterpolator = new ValueAnimator().getInterpolator();
        }
        holder.itemView.animate().setInterpolator(defaultInterpolator);
        endAnimation(holder);
    }

    /**
     * Start and end of one move. fromX and fromY already include the translation the view had when
     * animateMove ran.
     */
    static class MoveInfo {
        public RecyclerView.x holder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;

        public MoveInfo(RecyclerView.x holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * Old and new holder of one change, with its offsets. endChangeAnimation sets a holder field
     * to null when it settles that side, and the change is done once both fields are null.
     */
    static class ChangeInfo {
        public RecyclerView.x oldHolder, newHolder;
        public int fromX, fromY, toX, toY;

        public ChangeInfo(RecyclerView.x oldHolder, RecyclerView.x newHolder, int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        @Override
        public String toString() {
            return "ChangeInfo{"
                    + "oldHolder=" + oldHolder +
                    ", newHolder=" + newHolder +
                    ", fromX=" + fromX +
                    ", fromY=" + fromY +
                    ", toX=" + toX +
                    ", toY=" + toY +
                    '}';
        }
    }
}
