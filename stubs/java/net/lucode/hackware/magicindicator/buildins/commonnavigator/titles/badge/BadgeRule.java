/*
 * Replacement for MagicIndicator's BadgeRule (MagicIndicator, not served): a badge's left (or top) edge, as an
 * offset in px from an anchor of the tab.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Fixed once made, while MagicIndicator's rule has setters.
 */
public class BadgeRule {

    final BadgeAnchor mAnchor;
    final int mOffset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        mAnchor = anchor;
        mOffset = offset;
    }
}
