/*
 * Carries a single int card color style; the constructor and the chaining setter write the same
 * field, which the getter returns unchanged.
 */
package com.calvotro.ibetter.models.messages;

public class MessageCardStyle {
    public int cardColorStyle;

    public MessageCardStyle(int style) {
        cardColorStyle = style;
    }

    public MessageCardStyle setCardColorStyle(int cardColorStyle) {
        this.cardColorStyle = cardColorStyle;
        return this;
    }

    public int getCardColorStyle() {
        return cardColorStyle;
    }
}
