/*
 * Builds a partial-shadow popup where recommended tags, shown in a flow layout, can be tapped into
 * a tag edit box. The constructor captures the list and the screen height. initViews runs from
 * initPopupContent: it sizes the container, binds the adapter and both listeners, then sets the
 * side margins. Tapping a recommendation appends its name unless an equal tag is already present,
 * and the edit-box listener strips a newly added last tag longer than four characters. mType picks
 * the item layout and the margin figures.
 */
package com.ralverix.app.businessCard.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.ralverix.app.R;
import com.ralverix.app.businessCard.bean.CardTagBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.TagsEditText;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CustomAddTagPop extends PartShadowPopupView {
    private ConstraintLayout cl;
    private ImageView iv_close;
    private TextView tv_tip;
    private TagFlowLayout tl_recommend;
    private TextView tv_sure;
    private TagAdapter mRecommendAdapter;
    private TagsEditText tagsEditText;
    private int mScreenHeight;
    private Context mContext;
    private List<CardTagBean> mRecommendList;
    /**
     * Compared against type_tag and type_intro, both in the adapter, to choose the item layout,
     * and in initViews, to choose the margin preset.
     */
    private int mType = 1;  //1:标签 2:简介
    public CustomAddTagPop(Context context,
                           List<CardTagBean> recommendList) {
        super(context);
        mContext = context;
        // Read once here and used later by initViews to size the container.
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        mRecommendList = recommendList;
    }

    @Override
    protected void initPopupContent() {
        // The views are looked up after the superclass has set up the popup content, because
        // initViews finds them by id inside it.
        super.initPopupContent();
        initViews();
    }

    private void initViews() {
        cl = (ConstraintLayout) findViewById(R.id.cl);
        // The container height is a fixed share of the screen height, truncated to int. On a 2000
        // px tall screen, 2000 × 0.6366995 = 1273.399, so the height is 1273 px.
        int clHeight = (int) (mScreenHeight * rate);
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) cl.getLayoutParams();
        layoutParams.height = clHeight;
        cl.setLayoutParams(layoutParams);

        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tl_recommend = (TagFlowLayout) findViewById(R.id.tl_recommend);
        // An item is inflated for each position in mRecommendList, and the intro layout replaces
        // the default one when mType is type_intro. Both layouts must contain a TextView with id
        // tv for the name.
        mRecommendAdapter = new TagAdapter<CardTagBean>(mRecommendList) {
            @Override
            public View getView(FlowLayout parent, int position, CardTagBean cardTagBean) {
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.item_bc_tag_to_selected, parent, false);
                if(mType == type_intro) {
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.item_bc_intro_to_selected, parent, false);
                }
                TextView tv = view.findViewById(R.id.tv);
                tv.setText(cardTagBean.name);
                return view;
            }
        };
        tl_recommend.setAdapter(mRecommendAdapter);
        tl_recommend.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // tagsEditText is assigned further down in initViews, and it is read here only
                // when a tag is tapped, after initialisation has finished.
                CardTagBean bean = mRecommendList.get(position);

                List<String> originalTagsList = tagsEditText.getTags();
                // A null tag list is treated as empty so that the first pick still works.
                if(originalTagsList==null) originalTagsList = new ArrayList<>();
                //二次验证，防止出现重复标签
                boolean isHave = false;
                // Names are compared exactly with equals, so a tag differing only in case or
                // spacing counts as new.
                for(String s:originalTagsList) {
                    if(bean.name.equals(s)) {
                        isHave= true;
                        break;
                    }
                }

                if(isHave) {
                    ToastUtil.showShort("该标签已存在~");
                    return false;
                }

                // setTags is given the complete list as an array: the old tags plus the new name
                // at the end.
                originalTagsList.add(bean.name);
                String[] temp = new String[originalTagsList.size()];
                for(int i=0;i<originalTagsList.size();i++) {
                    temp[i] = originalTagsList.get(i);
                }
                tagsEditText.setTags(temp);
                return false;
            }
        });

        tagsEditText = (TagsEditText) findViewById(R.id.tee);
        tagsEditText.setTagsListener(new TagsEditText.TagsEditListener() {
            @Override
            public void onTagsChanged(Collection<String> tags) {
                // Only the last tag from getTags is length-checked. With tags ["abc", "abcdef"],
                // "abcdef" has 6 > 4 characters, so it is removed and the box is written back as
                // ["abc"].
                int length = tags.size();
                if(length > 0) {
                    List<String> originalTagsList = tagsEditText.getTags();
                    String newTag = originalTagsList.get(length-1);
                    if(newTag.length()>4) {
                        ToastUtil.showShort("最多输入4个字符!");

                        originalTagsList.remove(newTag);
                        // If the rejected tag was the only one, setTags is called with no
                        // arguments; otherwise the remaining length-1 tags are written back as an
                        // array.
                        if(originalTagsList.isEmpty()) {
                            tagsEditText.setTags();
                        } else {
                            String[] temp = new String[length-1];
                            tagsEditText.setTags(
                                    originalTagsList.toArray(temp));
                        }
                    }
                }
            }
            @Override
            public void onEditingFinished() {
            }
        });
        // Each preset passes a count, a width and a gap in the 375-unit design width to
        // handTlMargin.
        if(mType == type_tag) {
            handTlMargin(tl_recommend,4,78,6);
        } else if(mType==type_intro) {
            handTlMargin(tl_recommend,3,104,8);
        }

    }

    private static final int SCREEN_WIDTH = 375;
    private static final int type_tag = 1;
    private static final int type_intro = 2;
    //弹窗高度占屏幕高度的比例
    private static final float rate = 0.6366995F;

    /**
     * Splits the leftover width equally between the two sides: the design width minus size items
     * of the given width, minus 2, minus size gaps. For the tag preset, (375 − 78×4 − 2 − 4×6) / 2
     * = 18.5, and the intro preset, (375 − 104×3 − 2 − 3×8) / 2, also gives 18.5. The same value
     * goes to the flow layout, the tip text and the close icon so that they line up.
     */
    private void handTlMargin(TagFlowLayout num, int size,int width,int margin) {
        float pixel = ((SCREEN_WIDTH - width*size-2) - (size*margin)) * 1.0f / 2;
        setMargin(num,pixel);
        setMargin(tv_tip,pixel);
        setMargin(iv_close,pixel);
    }
    private void setMargin(View view , float pixel) {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) view.getLayoutParams();
        // The value is passed through DensityUtil.dip2px, and the result becomes both the left and
        // the right margin.
        layoutParams.leftMargin = DensityUtil.dip2px(mContext,pixel);
        layoutParams.rightMargin = DensityUtil.dip2px(mContext,pixel);
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must supply every id looked up in initViews: cl, iv_close, tv_sure, tv_tip,
        // tl_recommend and tee.
        return R.layout.pop_custom_tag;
    }
}
