/*
 * Replays a batch of pending item moves. run animates each recorded MoveInfo through the
 * RecyclerAnimator, then empties the batch and removes it from the animator's movesList, so the
 * same moves are not started again.
 */
package com.calvotro.ibetter;

import java.util.ArrayList;

public class PendingTransitionRunnable implements Runnable {
    public final RecyclerAnimator animator;
    public final ArrayList moves;

    public PendingTransitionRunnable(RecyclerAnimator animator, ArrayList moves) {
        this.animator = animator;
        this.moves = moves;
    }

    @Override
    public void run() {
        for (RecyclerAnimator.MoveInfo moveInfo : (ArrayList<RecyclerAnimator.MoveInfo>) this.moves) {
            this.animator.animateMoveItem(moveInfo.holder, moveInfo.fromX, moveInfo.fromY, moveInfo.toX, moveInfo.toY);
        }

        this.moves.clear();
        this.animator.movesList.remove(this.moves);
    }
}
