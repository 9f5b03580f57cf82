/*
 * Draws a sprite with a formatted damage number over it for each widget whose getFixedHeight value
 * has a positive counter in damageA or damageB. One static instance, created lazily by update,
 * serves as a layout observer on the screen's resources. onUpdate draws a widget's counters, then
 * zeroes the damageA counters linked to it through registerSlot, while onDetach zeroes the
 * widget's own counters.
 */
package com.teltatra.ui.damage;

import com.teltatra.collections.FontLookup;
import com.teltatra.collections.IntArrayList;
import com.teltatra.app.collections.IntCounterMap;
import com.teltatra.collections.IntSlotMap;
import com.teltatra.collections.SpriteManager;
import com.teltatra.layout.LayoutObserver;
import com.teltatra.ui.widget.UIImageStyle;
import com.teltatra.engine.ui.widget.Widget;
import com.teltatra.spriter.GameScreen;
import com.teltatra.spriter.StatusCodes;
import com.teltatra.rfnative.NativeCast;
import com.teltatra.rfnative.rflib.MathUtil;
import com.teltatra.rfnative.rflib.Screen;
import com.teltatra.rfnative.rflib.text.NumberFormat;
import com.teltatra.rfnative.rflib.text.StringUtils;

public class DamageNumbers implements LayoutObserver {

    public static DamageNumbers instance;
    /**
     * Counters keyed by a widget's getFixedHeight value and drawn at the counter's own offset;
     * this is the only map whose counters slot links zero.
     */
    public IntCounterMap damageA;
    /**
     * Same keys as damageA, but drawn at a spot derived from the sprite size, so the counter's
     * offset is ignored.
     */
    public IntCounterMap damageB;
    /**
     * Maps a widget key to a list, without duplicates, of damageA keys to zero after that widget
     * draws.
     */
    public IntSlotMap slotMap;

    public static DamageNumbers create() {
        DamageNumbers instance = new DamageNumbers();
        instance.initialize();
        return instance;
    }

    /**
     * The hasListener check keeps repeated calls from adding the instance twice; the maps are
     * emptied at the end of each call, so counters and links set before it are lost.
     */
    public static void update() {
        if (instance == null) {
            instance = DamageNumbers.create();
        }
        if (!GameScreen.getInstance().resources.hasListener(instance)) {
            GameScreen.getInstance().resources.addListener(instance);
        }
        instance.damageA.clear();
        instance.damageB.clear();
        instance.slotMap.clear();
    }


    @Override
    public boolean isPassive() {
        return true;
    }

    public final DamageNumbers initialize() {

        damageA = IntCounterMap.create();
        damageB = IntCounterMap.create();
        slotMap = IntSlotMap.create();

        return this;
    }

    /**
     * Creates the list for inSlot on first use and adds drawId only if absent, so registering the
     * same pair twice leaves one entry.
     */
    public final void registerSlot(int inSlot, int drawId) {
        if (!slotMap.containsKey(inSlot)) {
            slotMap.put(inSlot, IntArrayList.create());
        }
        if (slotMap.getValue(inSlot).indexOf(drawId, 0) == -1) {
            slotMap.getValue(inSlot).add(drawId);
        }
    }

    @Override
    public void onAttach(Widget w) {
    }

    @Override
    public void onDetach(Widget w) {
        // Damage is set to 0 rather than the entry removed, so the key stays present but the
        // damage > 0 check in onUpdate skips it.
        int hid = w.getFixedHeight();
        if (instance.damageA.containsKey(hid)) {
            instance.damageA.get(hid).damage = 0;

        }
        if (instance.damageB.containsKey(hid)) {
            instance.damageB.get(hid).damage = 0;
        }
    }

    @Override
    public void onUpdate(Widget w) {
        // Reads go through instance, not this, so the shared instance's maps are used whichever
        // object gets the call.
        float scale = FontLookup.get(-1468160340).fontScale;

        // For example, stateA 24 with fontScale 2 passes 12 as both text sizes.
        float fontSize = StatusCodes.stateA / scale;
        int hid = w.getFixedHeight();
        if (instance.damageA.containsKey(hid)) {
            DamageCounter counter = instance.damageA.get(hid);
            if (counter.damage > 0) {
                float mx;
                float my;
                // Mode 0 offsets from the widget's top-left corner; any other mode anchors at the
                // right edge of the content, or of the fitted image.
                if (counter.mode == 0) {
                    mx = w.getAbsoluteX() + counter.transform.x;
                    my = w.getAbsoluteY() + counter.transform.y;
                } else {
                    // images are fitted into the widget, so anchor to the drawn image instead
                    float cwidth = w.contentWidth;
                    float cheight = 0;
                    if (w instanceof UIImageStyle) {
                        UIImageStyle wimg = NativeCast.cast(UIImageStyle.class, w);

                        int width = SpriteManager.getWidth(wimg.resourceId);
                        int height = SpriteManager.getHeight(wimg.resourceId);

                        // The smaller ratio scales both sides: content 100x200 with a 50x50 sprite
                        // gives scale_w 2, scale_h 4, scale_both 2, so cwidth is 100 and the 100
                        // spare pixels of height give cheight 50.
                        float scale_w = wimg.contentWidth / width;
                        float scale_h = wimg.contentHeight / height;
                        float scale_both = MathUtil.min(scale_h, scale_w);
                        cwidth = width * scale_both;

                        float diff_h = w.contentHeight - (height * scale_both);
                        cheight = diff_h / 2;
                    }

                    mx = w.getAbsoluteX() + cwidth + counter.transform.x;
                    my = w.getAbsoluteY() + cheight + counter.transform.y;
                }
                SpriteManager.drawSprite(-1854225961, mx, my, false, 0.0F, 1.0F, 1.0F, 1.0F);
                Screen.setColor(0xFFFFFF);
                FontLookup.drawText(-1468160340
                        , StringUtils.concat("", NumberFormat.format(counter.damage))
                        , mx
                        , my
                        , fontSize
                        , fontSize
                        , 0.0F
                        , 1.0F
                        , 0
                        , -1
                        , 1
                        , 2

                );
            }
        }
        if (instance.damageB.containsKey(hid)) {
            DamageCounter counter = instance.damageB.get(hid);
            if (counter.damage > 0) {
                float mx;
                float my;
                if (counter.mode == 0) {
                    // Shifting by 1 halves the sprite size: a 40x30 sprite puts the point 20 right
                    // and 15 down from the widget's corner.
                    mx = w.getAbsoluteX() + (SpriteManager.getWidth(-1854225961) >> 1);
                    my = w.getAbsoluteY() + (SpriteManager.getHeight(-1854225961) >> 1);
                } else {
                    mx = w.getAbsoluteX() + w.contentWidth - (SpriteManager.getWidth(-1854225961) >> 1);
                    my = w.getAbsoluteY() + (SpriteManager.getHeight(-1854225961) >> 1);
                }
                SpriteManager.drawSprite(-1854225961, mx, my, false, 0.0F, 1.0F, 1.0F, 1.0F);
                Screen.setColor(0xFFFFFF);
                FontLookup.drawText(-1468160340
                        , StringUtils.concat("", NumberFormat.format(counter.damage))
                        , mx
                        , my
                        , fontSize
                        , fontSize
                        , 0.0F
                        , 1.0F
                        , 0
                        , -1
                        , 1
                        , 2

                );
            }
        }
        // Runs after this widget's own counters are drawn, so a linked counter is skipped by later
        // onUpdate calls for its widget; a link to this widget's own key takes effect on its next
        // call.
        if (instance.slotMap.containsKey(hid)) {
            for (int ii = 0; ii < instance.slotMap.getValue(hid).getSize(); ++ii) {
                if (instance.damageA.containsKey(instance.slotMap.getValue(hid).get(ii))) {

                    instance.damageA.get(instance.slotMap.getValue(hid).get(ii)).damage = 0;


                }
            }
        }
    }

    @Override
    public void onLayout(Widget w) {
    }
}
