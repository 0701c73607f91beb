package com.bellatra.landroverchina.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pager whose pages move with one of several transition effects while they are swiped (the
 * emoji pages of the repair chat).
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut,
        RotateUp, RotateDown, Accordion
    }

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each page is moved by where it is: position 0 is the page in view, -1 the one just left of it,
     * 1 the one just right of it, and fractions in between while swiping.
     */
    public void setTransitionEffect(final TransitionEffect effect) {
        // Stack slides the page in view off over the next one, which lies still beneath it.
        setPageTransformer(effect == TransitionEffect.Stack, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                float width = page.getWidth();
                float height = page.getHeight();
                float away = Math.abs(position);
                page.setTranslationX(0);
                page.setRotation(0);
                page.setRotationX(0);
                page.setRotationY(0);
                page.setScaleX(1);
                page.setScaleY(1);
                page.setAlpha(1);
                page.setPivotX(width / 2);
                page.setPivotY(height / 2);
                page.setVisibility(VISIBLE);
                if (away >= 1) {
                    return;
                }
                switch (effect) {
                    case Tablet:
                        page.setRotationY(-30 * position);
                        break;
                    case CubeIn:
                        page.setPivotX(position > 0 ? 0 : width);
                        page.setRotationY(-90 * position);
                        break;
                    case CubeOut:
                        page.setPivotX(position > 0 ? 0 : width);
                        page.setRotationY(90 * position);
                        break;
                    case FlipHorizontal:
                    case FlipVertical:
                        // Both pages stay in place and turn over; only the nearer half is shown.
                        page.setTranslationX(-position * width);
                        if (effect == TransitionEffect.FlipHorizontal) {
                            page.setRotationY(180 * position);
                        } else {
                            page.setRotationX(180 * position);
                        }
                        page.setVisibility(away < 0.5f ? VISIBLE : INVISIBLE);
                        break;
                    case Stack:
                        if (position > 0) {
                            page.setTranslationX(-position * width);
                        }
                        break;
                    case ZoomIn:
                        page.setScaleX(1 + away / 2);
                        page.setScaleY(1 + away / 2);
                        page.setAlpha(1 - away);
                        break;
                    case ZoomOut:
                        page.setScaleX(1 - away / 2);
                        page.setScaleY(1 - away / 2);
                        page.setAlpha(1 - away / 2);
                        break;
                    case RotateUp:
                        page.setPivotY(0);
                        page.setRotation(-15 * position);
                        break;
                    case RotateDown:
                        page.setPivotY(height);
                        page.setRotation(15 * position);
                        break;
                    case Accordion:
                        // Both pages stay in place and share the width, each folding towards its outer edge.
                        page.setTranslationX(-position * width);
                        page.setPivotX(position < 0 ? 0 : width);
                        page.setScaleX(1 - away);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
