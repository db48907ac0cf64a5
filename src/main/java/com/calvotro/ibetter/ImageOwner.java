/*
 * Vertical layout that rebuilds its children from a HonoredModel. For each grid it adds an
 * optional grey title and then renders that grid by type: 0 is one large app card, 1 is a
 * two-column grid of small app cards, 2 is a single wide promo image, and 3 is a left/right image
 * pair. App cards come from createItemView, which loads icons through Fresco; grid app ids are
 * resolved against the model's app list by findApp. Promo images load through the AppInitializer
 * held in imageLoader. setData clears and rebuilds everything, refresh repeats it with the stored
 * model, and bindModel posts the rebuild to the view's message queue.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvotro.clover_app.R;
import com.calvotro.clover_app.models.HonoredModel;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ImageOwner extends LinearLayout {
    /**
     * Filled lazily from AppInitializer.instance on the first setData call when no loader was set,
     * and used only for type 2 and 3 images.
     */
    public AppInitializer imageLoader;
    public HonoredModel model;

    public List<HonoredModel.GridsEntity> grids;
    public List<HonoredModel.AppsEntity> apps;

    public Context context;

    /**
     * Each type 2 grid appends its image to bottomImages, and each type 3 grid appends one view to
     * leftImages and one to rightImages; these lists are not cleared in setData.
     */
    public List<ImageView> leftImages = new ArrayList<>();
    public List<ImageView> rightImages = new ArrayList<>();
    public List<ImageView> bottomImages = new ArrayList<>();

    public String label;

    public ImageOwner(Context context, String label) {
        super(context);
        this.label = label;
        this.context = getContext();
        setOrientation(VERTICAL);
    }

    /**
     * Returns null when app is null or when viewStyle is neither 0 nor 1. Style 0 shows the name
     * and description joined by a space, and style 1 shows them in two separate text views.
     */
    public final ViewGroup createItemView(HonoredModel.AppsEntity app, int viewStyle) {
        if (app == null) {
            return null;
        }
        ViewGroup itemView = null;
        switch (viewStyle) {
            case 0:
                itemView = (ViewGroup) LayoutInflater.from(context.getApplicationContext())
                        .inflate(R.layout.cs_include_honored_app_big, null, false);
                TextView tvName = (TextView) itemView.findViewById(R.id.text_name);
                tvName.setText(app.getName_grid()+" "+app.getDesc_grid());
                break;
            case 1:
                itemView = (ViewGroup) LayoutInflater.from(context.getApplicationContext())
                        .inflate(R.layout.cs_include_honored_app_small, null, false);
                TextView tvSubName = (TextView) itemView.findViewById(R.id.text_subname);
                TextView tvSmallName = (TextView) itemView.findViewById(R.id.text_name);
                tvSubName.setText(app.getDesc_grid());
                tvSmallName.setText(app.getName_grid());
                break;
        }
        if (itemView == null) {
            return null;
        }

        ImageView ivLogo = (ImageView) itemView.findViewById(R.id.image_icon);
        ImageView ivTag = (ImageView) itemView.findViewById(R.id.image_tag);
        TextView tvDownload = (TextView) itemView.findViewById(R.id.text_hint);
        TextView tvStart = (TextView) itemView.findViewById(R.id.text_download);

        // The three checks run in order, so a later flag overwrites an earlier tag; an app that is
        // both new and limit-free shows the free tag.
        if (app.getIs_new() == 1) {
            ivTag.setImageResource(R.drawable.honored_tag_new);
        }

        if (app.getIs_promote() == 1) {
            ivTag.setImageResource(R.drawable.honored_tag_support);
        }

        if (app.getIs_limit_free() == 1) {
            ivTag.setImageResource(R.drawable.honored_tag_free);
        }

        // The grid-specific icon is preferred, and the general 2x icon is the fallback.
        String iconUrl = app.getIcon_grid_2x();

        if (iconUrl == null) {
            iconUrl = app.getIcon_2x();
        }

        AppInitializer loader = AppInitializer.instance;
        if (loader != null) {
            // The cast needs the shared AppInitializer to be the Fresco loader (AnalyticsListener),
            // or it throws ClassCastException. Icons load only when that instance exists.
            AnalyticsListener frescoLoader = (AnalyticsListener) loader;
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl)).build();
            // Subscribing on the UI-thread executor lets IconImageSubscriber set the ImageView
            // directly when the decoded image arrives.
            Fresco.getImagePipeline().fetchDecodedImage(request, frescoLoader.callerContext)
                    .subscribe(new IconImageSubscriber(frescoLoader, ivLogo), UiThreadImmediateExecutorService.getInstance());
        }

        tvDownload.setText(app.getDesc());
        String pkg = app.getSchemes();
        // The schemes value is checked as an installed package name. If it is installed, the card
        // offers "open" through that scheme; otherwise it shows the price, when one is present,
        // and clicking goes to the app entity handler.
        if (pkg != null && AppUtils.isPackageInstalled(getContext(), pkg)) {
            tvStart.setText(getContext().getString(R.string.cs_open));
            itemView.setOnClickListener(new OpenSchemeClickListener(this, pkg));
        } else {
            if (app.getPrice() != null) {
                tvStart.setText(app.getPrice());
            }
            itemView.setOnClickListener(new AppEntityClickListener(this, app));

        }
        return itemView;
    }

    public void setData(HonoredModel model) {
        if (imageLoader == null)
            imageLoader = AppInitializer.instance;

        this.model = model;
        // Views are removed before the null check, so passing a null model leaves the layout
        // empty.
        removeAllViews();
        if (model == null) {
            return;
        }
        grids = model.getGrids();
        apps = model.getApps();

        if (grids == null) {
            return;
        }
        // The type checks are separate ifs with distinct values, so each grid renders at most one
        // body, and a type outside 0 to 3 adds only its title.
        for (HonoredModel.GridsEntity grid : grids) {
            if (grid.getTitle() != null) {
                TextView title = new TextView(getContext());
                title.setText(grid.getTitle());
                title.setTextSize(13);
                title.setTextColor(Color.GRAY);
                title.setPadding(AppUtils.dpToPx(8f), AppUtils.dpToPx(8f), 0, AppUtils.dpToPx(4f));
                addView(title);
            }
            //1.Type==0  渲染单个应用（大图样式）

            if (grid.getType() == 0) {
                HonoredModel.AppsEntity appsEntity = null;
                // Shuffle picks one random app id from the grid, while the default uses the first
                // id. An empty id list throws in either branch.
                if (grid.isIs_shuffle() == 1) {
                    int from = 0;
                    int to = grid.getApps().size();
                    Random random = new Random();
                    int position = random.nextInt(to) % (to - from + 1) + from;
                    int hndId = grid.getApps().get(position);

                    appsEntity = findApp(apps, hndId);
                } else {
                    int hndId = grid.getApps().get(0);
                    appsEntity = findApp(apps, hndId);
                }
                // An id with no matching app yields a null view from findApp and createItemView,
                // so nothing is added for this grid.
                ViewGroup appViewBig = createItemView(appsEntity, 0);
                if (appViewBig != null) {
                    addView(appViewBig);
                }
            }

            //2.Type==1  渲染并列栏目
            if (grid.getType() == 1) {


                GridLayout gridView = new GridLayout(getContext());
                gridView.setColumnCount(2);
                gridView.setOrientation(GridLayout.VERTICAL);

                int margin = AppUtils.dpToPx(6f);
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = margin;
                lp.rightMargin = margin;
                gridView.setLayoutParams(lp);

                GridLayout.LayoutParams lastLayout = null;
                for (int i = 0; i < grid.getApps().size(); i++) {
                    GridLayout.LayoutParams gridLp;
                    // On API 23 and later, width 0 with column weight 1 splits the width equally
                    // between the columns. Earlier versions set the width from this view's current
                    // width. Item i goes to row i/2 and column i%2, so index 3 lands at row 1,
                    // column 1.
                    if (Build.VERSION.SDK_INT >= 23) {
                        gridLp = new GridLayout.LayoutParams(GridLayout.spec(i / 2), GridLayout.spec(i % 2, 1f));
                        gridLp.width = 0;
                    } else {
                        gridLp = new GridLayout.LayoutParams(GridLayout.spec(i / 2), GridLayout.spec(i % 2));
                        gridLp.width = getWidth()/2-margin;
                    }
                    gridLp.setGravity(Gravity.FILL_VERTICAL);

                    HonoredModel.AppsEntity appsEntity = findApp(apps, grid.getApps().get(i));
                    ViewGroup itemView = createItemView(appsEntity, 1);
                    if (itemView != null) {
                        // Measuring at exactly half the width minus the margin, with unspecified
                        // height, gives the card's natural height, which is stored in
                        // gridLp.height.
                        itemView.measure(MeasureSpec.makeMeasureSpec(getWidth() / 2 - margin, MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        String msg = "height: " + itemView.getMeasuredHeight();

                        gridLp.height = itemView.getMeasuredHeight();

                        itemView.setLayoutParams(gridLp);

                        // 同一行的两个条目取相同的高度
                        if (i % 2 == 0) {
                            // The even item's params are kept so that its odd partner can raise
                            // both heights to the larger of the two; 120 and 150 both become 150.
                            // A final unpaired item keeps its own height.
                            lastLayout = gridLp;
                        } else {
                            if (lastLayout != null) {
                                lastLayout.height = gridLp.height = Math.max(lastLayout.height, gridLp.height);
                            }
                        }
                        gridView.addView(itemView);
                    } else {
                        // remove takes an int index here, so the unresolved id is dropped from the
                        // model's own list. i is stepped back so that the element shifted into
                        // slot i is processed next, and the following cards close the gap. Because
                        // the list itself changed, refresh will not retry that id.
                        grid.getApps().remove(i--);
                        continue;
                    }

                }
                addView(gridView);
            }

            //3.Type==2  渲染推广文章
            if (grid.getType() == 2) {
                // The promo entry defaults to index 0, and shuffle uses the same modulo draw as
                // above. An empty goodies list throws in both cases.
                int index = 0;

                if (grid.isIs_shuffle() == 1) {
                    int from = 0;
                    int to = grid.getGoodies().size();
                    Random random = new Random();
                    index = random.nextInt(to) % (to - from + 1) + from;
                }

                String img = grid.getGoodies().get(index).getPic_2x();
                String url = grid.getGoodies().get(index).getUrl();
                String pkg = grid.getGoodies().get(index).getSchemes();


                AppInitializer loader = getImageLoader();
                // Inflating with this as the parent, but without attaching, gives the root
                // LinearLayout.LayoutParams, which the cast on the next line relies on.
                View itemView = LayoutInflater.from(context.getApplicationContext())
                        .inflate(R.layout.cs_include_honored_bottom, this, false);

                LayoutParams lp = (LayoutParams) itemView.getLayoutParams();

                // The height is 32% of the parent's measured width, or of the screen width when
                // there is no parent; a width of 1080 gives (int) 345.6 = 345.
                int allWidth = getParent() != null ?
                        ((ViewGroup) getParent()).getMeasuredWidth() :
                        AppUtils.getScreenWidth(context);

                lp.height = (int)(allWidth*0.32);
                itemView.setLayoutParams(lp);

                // The cast requires the inflated layout's root to be an ImageView itself.
                bottomImages.add((ImageView) itemView);

                if (loader != null) {
                    loader.loadImage(img, new BottomImageLoadCallback(this, (ImageView) itemView, pkg, url));
                }
                addView(itemView);
            }

            //4.Type==3  渲染左右栏目
            if (grid.getType() == 3) {
                // Shuffle picks a consecutive pair: nextInt(size - 1) returns 0 to size-2, so the
                // logo index is at most size-1. With 4 goodies the pair is (0,1), (1,2) or (2,3).
                // At least two goodies are needed on either path.
                int indexName = 0;
                int indexLogo = 1;

                if (grid.isIs_shuffle() == 1) {
                    int to = grid.getGoodies().size();
                    Random random = new Random();
                    indexName = random.nextInt(to - 1);
                    indexLogo = indexName + 1;
                }

                String img_0 = grid.getGoodies().get(indexName).getPic_2x();
                String url_0 = grid.getGoodies().get(indexName).getUrl();

                String img_1 = grid.getGoodies().get(indexLogo).getPic_2x();
                String url_1 = grid.getGoodies().get(indexLogo).getUrl();

                AppInitializer loader = getImageLoader();
                View itemView = LayoutInflater.from(context.getApplicationContext())
                        .inflate(R.layout.cs_include_honored_leftright, this, false);
                ImageView ivLeft = (ImageView) itemView.findViewById(R.id.image_left);
                ImageView ivRight = itemView.findViewById(R.id.image_right);

                // Posting defers LeftImagePostRunnable until the views have been attached and can
                // be laid out.
                ivLeft.post(new LeftImagePostRunnable(this, ivLeft));
                ivRight.post(new LeftImagePostRunnable(this, ivRight));

                leftImages.add((ImageView) itemView.findViewById(R.id.image_left));
                rightImages.add((ImageView) itemView.findViewById(R.id.image_right));

                if (loader != null) {
                    // Left and right images get a null package, so their callbacks have only the
                    // URL to act on.
                    loader.loadImage(img_0, new BottomImageLoadCallback(this, (ImageView) itemView.findViewById(R.id.image_left), null, url_0));
                    loader.loadImage(img_1, new BottomImageLoadCallback(this, (ImageView) itemView.findViewById(R.id.image_right), null, url_1));
                }
                addView(itemView);
            }
        }
    }


    /**
     * Linear scan that returns the first app whose id matches, or null when none does.
     */
    public final HonoredModel.AppsEntity findApp(List<HonoredModel.AppsEntity> apps, int hndId) {
        for (HonoredModel.AppsEntity app : apps) {
            if (app.getHnd_id() == hndId)
                return app;
        }
        return null;
    }

    /**
     * Rebuilds from the stored model, including any ids that setData already removed from the
     * grids.
     */
    public void refresh() {
        if (model != null)
            setData(model);
    }

    /**
     * Both branches are posted, so the rebuild runs later through this view's message queue. A
     * non-null model also makes the view visible, while a null model clears the children without
     * hiding the view.
     */
    public void bindModel(HonoredModel model) {
        if (model == null) {
            post(this::clearViews);
        } else {
            post(() -> {
                setVisibility(VISIBLE);
                setData(model);
            });
        }
    }

    public void clearViews() {
        removeAllViews();
    }

    public AppInitializer getImageLoader() {
        return imageLoader;
    }

    /**
     * Returns this so that it can be chained after construction.
     */
    public ImageOwner setImageLoader(AppInitializer imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }
}
