package com.calvotro.ibetter;

/**
 * Posted 300 ms after a tap on a home card: the card takes touches again.
 */
public final class ResponseResetTask implements Runnable {

    public final CardDragListener listener;

    public ResponseResetTask(CardDragListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.holder.viewDrag.setEnableResponse(true);
    }
}
