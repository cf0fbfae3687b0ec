/*
 * Shows up to five people from a passed-in list as avatar-and-name tiles, and each tile opens that
 * person's article detail screen when tapped. newInstance packs a type, the list and an available
 * width in pixels into the fragment arguments. initViewAndData reads them back, works out how many
 * tiles to fill and from which list position, optionally shrinks the tiles, then fills slots
 * through setData. Type 0 shows the first entries, up to five; any other type shows the entries
 * past the first five. The bound view fields must already be set when initViewAndData runs, since
 * every branch writes to them.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralverix.app.R;
import com.ralverix.app.activity.VSchoolExclusiveDetailActivity;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.MEInsMainBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.presenter.EmptyPresenter;
import com.ralverix.app.presenter.contract.EmptyContract;

import java.util.ArrayList;

public class MEInstitutionsPresonRWZFragment extends BaseCommonFragment<EmptyPresenter> implements EmptyContract.View {
    /**
     * Selects which part of the list is shown: 0 means the first entries, any other value means
     * the remainder after the first five.
     */
    private int type = 0;
    private ArrayList<MEInsMainBean.UserList> userList;
    /**
     * Number of tiles to fill, 0 to 5; it picks the switch branch below and so which slots are
     * visible.
     */
    private int displayNum = 0;
    /**
     * List position of the first person shown; each slot's offset is added to it when setData is
     * called.
     */
    private int index = 0;

    @Override
    public EmptyPresenter getPresenter() {
        return new EmptyPresenter();
    }

    /**
     * width is in pixels and is only used when exactly four tiles are shown. The list is stored as
     * a Serializable ArrayList so it can go into the Bundle.
     */
    public static MEInstitutionsPresonRWZFragment newInstance(int type, ArrayList<MEInsMainBean.UserList> datas, int width) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putSerializable("data", datas);
        bundle.putInt("width", width);

        MEInstitutionsPresonRWZFragment instans = new MEInstitutionsPresonRWZFragment();
        instans.setArguments(bundle);
        return instans;
    }

    @Override
    public void initViewAndData() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        type = bundle.getInt("type", 0);
        // The unchecked cast relies on newInstance having stored an ArrayList under "data"; a null
        // list leaves displayNum at 0, so no slot is filled.
        userList = (ArrayList<MEInsMainBean.UserList>) bundle.getSerializable("data");

        if (userList != null) {
            if (0 == type) {
                // Capped at five: a list of 7 gives displayNum 5 with index 0, showing positions 0
                // to 4.
                displayNum = userList.size() > 5 ? 5 : userList.size();
                index = 0;
            } else {
                // The remainder after the first five: a list of 8 gives displayNum 3 with index 5,
                // showing positions 5, 6 and 7, while a list of 10 gives 0 and shows nothing.
                displayNum = userList.size() % 5;
                index = 5;
            }
            // Only the four-tile case is checked against the available width.
            if (4 == displayNum) {
                ConstraintLayout[] layouts = {layout_1, layout_2, layout_3, layout_4, layout_5, layout_6};
                int width = bundle.getInt("width", 0);
                // height (70dp) stands in for a tile's width in the test below and w (4dp) is the
                // gap, so four tiles need 4×70 + 3×4 = 292dp, converted to pixels.
                int height = DensityUtil.dip2px(getContext(), 70);
                int w = DensityUtil.dip2px(getContext(), 4);
                // Shrink the items when four of them do not fit the given width
                if (width < height * 4 + w * 3) {
                    // When the space is too narrow, all six tiles, not only the four in use, drop
                    // to 56dp wide and 60dp tall; four of them then take 4×56 + 3×4 = 236dp.
                    int h = DensityUtil.dip2px(getContext(), 60);
                    int width1 = DensityUtil.dip2px(getContext(), 56);
                    for (int i = 0; i < 6; i++) {
                        layouts[i].getLayoutParams().width = width1;
                        layouts[i].getLayoutParams().height = h;
                    }
                }

            }
        }

        // Cases 1 to 4 hide ll_1, fill slots from 3 onward and hide the unused trailing slots;
        // case 5 fills slots 1 to 5 and hides slot 6; 0 and any other value leave the layout as it
        // was inflated.
        switch (displayNum) {
            default:
            case 0:
                break;
            case 1:
                ll_1.setVisibility(View.GONE);
                setData(img_preson_3, tv_name_3, layout_3, 0 + index);
                layout_4.setVisibility(View.GONE);
                layout_5.setVisibility(View.GONE);
                layout_6.setVisibility(View.GONE);
                break;
            case 2:
                ll_1.setVisibility(View.GONE);
                setData(img_preson_3, tv_name_3, layout_3, 0 + index);
                setData(img_preson_4, tv_name_4, layout_4, 1 + index);
                layout_5.setVisibility(View.GONE);
                layout_6.setVisibility(View.GONE);
                break;
            case 3:
                ll_1.setVisibility(View.GONE);
                setData(img_preson_3, tv_name_3, layout_3, 0 + index);
                setData(img_preson_4, tv_name_4, layout_4, 1 + index);
                setData(img_preson_5, tv_name_5, layout_5, 2 + index);
                layout_6.setVisibility(View.GONE);
                break;
            case 4:
                ll_1.setVisibility(View.GONE);
                setData(img_preson_3, tv_name_3, layout_3, 0 + index);
                setData(img_preson_4, tv_name_4, layout_4, 1 + index);
                setData(img_preson_5, tv_name_5, layout_5, 2 + index);
                setData(img_preson_6, tv_name_6, layout_6, 3 + index);
                break;
            case 5:
                setData(img_preson_1, tv_name_1, layout_1, 0 + index);
                setData(img_preson_2, tv_name_2, layout_2, 1 + index);
                setData(img_preson_3, tv_name_3, layout_3, 2 + index);
                setData(img_preson_4, tv_name_4, layout_4, 3 + index);
                setData(img_preson_5, tv_name_5, layout_5, 4 + index);
                layout_6.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Does nothing when i is past the end of the list, so that slot keeps its inflated content and
     * gets no click listener. Glide loads the avatar and falls back to the default head icon if
     * loading fails.
     */
    private void setData(AppCompatImageView img, AppCompatTextView tv, ConstraintLayout layout, int i) {
        if (i >= userList.size()) return;
        Glide.with(getContext()).load(userList.get(i).getAvatar()).error(R.mipmap.default_head_icon).into(img);
        tv.setText(userList.get(i).getNickname());
        // The list index is stored as the view's tag and read back on click, so a tap opens the
        // article of whichever entry was last bound to this layout.
        layout.setTag(i);
        layout.setOnClickListener(v -> {
            Integer tag = (Integer) layout.getTag();
            Intent intent = new Intent(requireContext(), VSchoolExclusiveDetailActivity.class);
            intent.putExtra("articleId", userList.get(tag).getArticleId());
            startActivity(intent);
        });
    }

    @BindView(R.id.ll_1)
    LinearLayout ll_1;//此布局隐藏
    @BindView(R.id.layout_1)
    ConstraintLayout layout_1;
    @BindView(R.id.img_preson_1)
    AppCompatImageView img_preson_1;
    @BindView(R.id.tv_name_1)
    AppCompatTextView tv_name_1;

    @BindView(R.id.layout_2)
    ConstraintLayout layout_2;
    @BindView(R.id.img_preson_2)
    AppCompatImageView img_preson_2;
    @BindView(R.id.tv_name_2)
    AppCompatTextView tv_name_2;

    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.layout_3)
    ConstraintLayout layout_3;
    @BindView(R.id.img_preson_3)
    AppCompatImageView img_preson_3;
    @BindView(R.id.tv_name_3)
    AppCompatTextView tv_name_3;

    @BindView(R.id.layout_4)
    ConstraintLayout layout_4;
    @BindView(R.id.img_preson_4)
    AppCompatImageView img_preson_4;
    @BindView(R.id.tv_name_4)
    AppCompatTextView tv_name_4;

    @BindView(R.id.layout_5)
    ConstraintLayout layout_5;
    @BindView(R.id.img_preson_5)
    AppCompatImageView img_preson_5;
    @BindView(R.id.tv_name_5)
    AppCompatTextView tv_name_5;

    @BindView(R.id.layout_6)
    ConstraintLayout layout_6;
    @BindView(R.id.img_preson_6)
    AppCompatImageView img_preson_6;
    @BindView(R.id.tv_name_6)
    AppCompatTextView tv_name_6;

    @BindView(R.id.img_namebg_1)
    AppCompatImageView img_namebg_1;
    @BindView(R.id.img_namebg_2)
    AppCompatImageView img_namebg_2;
    @BindView(R.id.img_namebg_3)
    AppCompatImageView img_namebg_3;
    @BindView(R.id.img_namebg_4)
    AppCompatImageView img_namebg_4;
    @BindView(R.id.img_namebg_5)
    AppCompatImageView img_namebg_5;
    @BindView(R.id.img_namebg_6)
    AppCompatImageView img_namebg_6;

    @Override
    public int getLayoutId() {
        return R.layout.fargment_meins_preson_item;
    }

}
