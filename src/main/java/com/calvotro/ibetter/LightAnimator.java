package com.calvotro.ibetter;

import android.graphics.Point;

import com.calvotro.ibetter.ui.views.LightView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Posted by LightView once it is laid out: gives each of the 12 rays its dashes, a Point per dash
 * holding its offset along the ray (x) and its length (y), over one step of the ray.
 */
public final class LightAnimator implements Runnable {

    public final LightView view;

    public LightAnimator(LightView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Random random = new Random();
        int spacing = Math.max(view.spacing, 1);
        List<List<Point>> rays = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            List<Point> ray = new ArrayList<>();
            int offset = random.nextInt(spacing);
            while (offset < view.step) {
                int length = spacing + random.nextInt(spacing);
                ray.add(new Point(offset, length));
                offset += length + spacing;
            }
            rays.add(ray);
        }
        view.rays = rays;
        view.invalidate();
    }
}
