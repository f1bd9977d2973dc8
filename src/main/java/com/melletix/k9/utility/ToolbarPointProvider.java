/*
 * Gives the showcase library a point to highlight on a toolbar child. The child is looked up by
 * view id on each getPoint call, so the point follows the toolbar's current layout.
 */
package com.melletix.k9.utility;

import android.graphics.Point;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ToolbarPointProvider implements com.github.amlcurran.showcaseview.targets.Target {
    private final Toolbar toolbar;
    private final int viewId;

    public ToolbarPointProvider(Toolbar toolbar, int viewId) {
        this.toolbar = toolbar;
        this.viewId = viewId;
    }

    @Override
    public Point getPoint() {
        View view = toolbar.findViewById(viewId);
        return new com.github.amlcurran.showcaseview.targets.ViewTarget(view).getPoint();
    }
}
