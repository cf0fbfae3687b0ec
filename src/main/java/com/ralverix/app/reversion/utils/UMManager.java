/*
 * Turns a numeric string id into a readable event label and reports the pair to Umeng analytics
 * through MobclickAgent. The one static method looks the id up in a fixed switch table. An id with
 * no case leaves the label empty, and the method then returns without reporting or logging
 * anything. A matched id is sent as the event id, with the label as its label, using the
 * application context, and one info line is logged. Any exception along the way is caught and only
 * logged, so a tracking failure never reaches the caller.
 */
package com.ralverix.app.reversion.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * Has no fields, and its only method is static, so callers never need an instance.
 */
public class UMManager {

    /**
     * Matching is exact string equality, so "3" is tracked but "03" or " 3" fall through as
     * unknown. A null id makes the switch throw NullPointerException, which the catch below turns
     * into an error log. The context is only touched after a match, so a null context fails only
     * for known ids. For example, onEvent(ctx, "23") sets the label to 公司制度_答题挑战, reports ("23",
     * that label), and logs "23,公司制度_答题挑战,1".
     */
    public static void onEvent(Context context, String id) {
        try {
            // The empty string means "not found". Every case below assigns a non-empty literal, so
            // after the switch the label is empty exactly when no case matched.
            String label = "";
            // The ids are sparse and there is no default branch. Numbers such as 1, 2, 8, 9, 10,
            // 12 and 25 have no case and leave the label empty. Each label joins the levels of a
            // path with underscores, and the first part names the section.
            switch (id) {
                /*知识星球*/
                //知识星球
                case "3":
                    // "3" is the lowest id handled; "1" and "2" are not listed and are skipped. Id
                    // "200" later reuses this same label as its prefix.
                    label = "知识星球";
                    break;
                /*推荐页面*/
                //推荐
                case "4":
                    // Ids 4 to 21 all share this prefix. From 14 to 21 they come in pairs: an
                    // entry (14, 16, 18, 20), then its 换一批 variant one number higher (15, 17, 19,
                    // 21).
                    label = "推荐";
                    break;
                //推荐_观看历史
                case "5":
                    label = "推荐_观看历史";
                    break;
                //推荐_banner
                case "6":
                    label = "推荐_banner";
                    break;
                //推荐_唯蜜派单
                case "7":
                    label = "推荐_唯蜜派单";
                    break;
                //推荐_VME人物志
                case "11":
                    label = "推荐_VME人物志";
                    break;
                //推荐_星球人气王
                case "13":
                    label = "推荐_星球人气王";
                    break;
                //推荐_热门课程
                case "14":
                    label = "推荐_热门课程";
                    break;
                //推荐_热门课程_换一批
                case "15":
                    label = "推荐_热门课程_换一批";
                    break;
                //推荐_大咖分享
                case "16":
                    label = "推荐_大咖分享";
                    break;
                //推荐_大咖分享_换一批
                case "17":
                    label = "推荐_大咖分享_换一批";
                    break;
                //推荐_公司制度
                case "18":
                    label = "推荐_公司制度";
                    break;
                //推荐_公司制度_换一批
                case "19":
                    label = "推荐_公司制度_换一批";
                    break;
                //推荐_实用干货
                case "20":
                    label = "推荐_实用干货";
                    break;
                //推荐_实用干货_换一批
                case "21":
                    label = "推荐_实用干货_换一批";
                    break;
                /*公司制度*/
                //公司制度
                case "22":
                    // From 22 to 51 each section takes a block of five numbers: the section
                    // itself, its quiz, the quiz start, one unused number, then all videos. Here
                    // that is 22, 23, 24, 26, with 25 having no case.
                    label = "公司制度";
                    break;
                //公司制度_答题挑战
                case "23":
                    label = "公司制度_答题挑战";
                    break;
                //公司制度_答题挑战_开始挑战
                case "24":
                    label = "公司制度_答题挑战_开始挑战";
                    break;
                //公司制度_全部视频
                case "26":
                    label = "公司制度_全部视频";
                    break;
                /*零售技巧*/
                //零售技巧
                case "27":
                    // Same five-number layout: 27, 28, 29, unused 30, 31.
                    label = "零售技巧";
                    break;
                //零售技巧_答题挑战
                case "28":
                    label = "零售技巧_答题挑战";
                    break;
                //零售技巧_答题挑战_开始挑战
                case "29":
                    label = "零售技巧_答题挑战_开始挑战";
                    break;
                //零售技巧_全部视频
                case "31":
                    label = "零售技巧_全部视频";
                    break;
                /*团队管理*/
                //团队管理
                case "32":
                    // Same layout again: 32, 33, 34, unused 35, 36.
                    label = "团队管理";
                    break;
                //团队管理_答题挑战
                case "33":
                    label = "团队管理_答题挑战";
                    break;
                //团队管理_答题挑战_开始挑战
                case "34":
                    label = "团队管理_答题挑战_开始挑战";
                    break;
                //团队管理_全部视频
                case "36":
                    label = "团队管理_全部视频";
                    break;
                /*吸粉引流*/
                //吸粉引流
                case "37":
                    // Same layout: 37, 38, 39, unused 40, 41.
                    label = "吸粉引流";
                    break;
                //吸粉引流_答题挑战
                case "38":
                    label = "吸粉引流_答题挑战";
                    break;
                //吸粉引流_答题挑战_开始挑战
                case "39":
                    label = "吸粉引流_答题挑战_开始挑战";
                    break;
                //吸粉引流_全部视频
                case "41":
                    label = "吸粉引流_全部视频";
                    break;
                /*经销招募*/
                //经销招募
                case "42":
                    // Same layout: 42, 43, 44, unused 45, 46.
                    label = "经销招募";
                    break;
                //经销招募_答题挑战
                case "43":
                    label = "经销招募_答题挑战";
                    break;
                //经销招募_答题挑战_开始挑战
                case "44":
                    label = "经销招募_答题挑战_开始挑战";
                    break;
                //经销招募_全部视频
                case "46":
                    label = "经销招募_全部视频";
                    break;
                /*售后知识*/
                //售后知识
                case "47":
                    // Last block of the pattern: 47, 48, 49, unused 50, 51.
                    label = "售后知识";
                    break;
                //售后知识_答题挑战
                case "48":
                    label = "售后知识_答题挑战";
                    break;
                //售后知识_答题挑战_开始挑战
                case "49":
                    label = "售后知识_答题挑战_开始挑战";
                    break;
                //售后知识_全部视频
                case "51":
                    label = "售后知识_全部视频";
                    break;
                /*人物志*/
                //人物志
                case "52":
                    // Ids 52 to 61 share this prefix, but 56, 58 and 59 have no case and are
                    // skipped.
                    label = "人物志";
                    break;
                //人物志_最新上榜VME人物
                case "53":
                    label = "人物志_最新上榜VME人物";
                    break;
                //人物志_VME广场投稿
                case "54":
                    label = "人物志_VME广场投稿";
                    break;
                //人物志_VME广场投稿_查看全部
                case "55":
                    label = "人物志_VME广场投稿_查看全部";
                    break;
                //人物志_VME广场投稿_我要报名
                case "57":
                    label = "人物志_VME广场投稿_我要报名";
                    break;
                //人物志_VME广场投稿_活动简介
                case "60":
                    label = "人物志_VME广场投稿_活动简介";
                    break;
                //人物志_往期VME人物
                case "61":
                    label = "人物志_往期VME人物";
                    break;
                //一读
                case "62":
                    // Ids 62 to 70 share this prefix; 63, 64 and 66 are not listed, so they report
                    // nothing.
                    label = "一读";
                    break;
                //一读_每月陪你读四本书_发表感悟
                case "65":
                    label = "一读_每月陪你读四本书_发表感悟";
                    break;
                //一读_每月陪你读四本书_我的感悟
                case "67":
                    label = "一读_每月陪你读四本书_我的感悟";
                    break;
                //一读_佳评有约
                case "68":
                    label = "一读_佳评有约";
                    break;
                //一读_佳评有约_查看全部
                case "69":
                    label = "一读_佳评有约_查看全部";
                    break;
                //一读_往期书库
                case "70":
                    label = "一读_往期书库";
                    break;
                /*我的投稿*/
                //我的投稿
                case "71":
                    // This section and the next each have a single id with no sub-entries.
                    label = "我的投稿";
                    break;
                /*我的收藏*/
                //我的收藏
                case "72":
                    label = "我的收藏";
                    break;
                /*百宝箱*/
                //百宝箱
                case "73": {
                    // The braces only give this case body its own scope. It still assigns and
                    // breaks like every other case.
                    label = "百宝箱";
                    break;
                }
                //百宝箱_唯蜜派单
                case "74":
                    // Ids 74 to 84 use this prefix with gaps, for example 75 to 77 and 79 are
                    // absent. Ids 210 to 212 later add more entries under the same prefix.
                    label = "百宝箱_唯蜜派单";
                    break;
                //百宝箱_流量星球
                case "78":
                    label = "百宝箱_流量星球";
                    break;
                //百宝箱_法务看板
                case "80":
                    label = "百宝箱_法务看板";
                    break;
                //百宝箱_福利体系
                case "84":
                    label = "百宝箱_福利体系";
                    break;
                //朋友圈
                case "86":
                    // Ids 86 to 110 share this prefix. After 94, only even numbers up to 110 are
                    // listed, so odd ids such as 95 or 97 are dropped.
                    label = "朋友圈";
                    break;
                //朋友圈_搜索
                case "87":
                    label = "朋友圈_搜索";
                    break;
                //朋友圈_发帖
                case "88":
                    label = "朋友圈_发帖";
                    break;
                //朋友圈_发帖_发布
                case "89":
                    label = "朋友圈_发帖_发布";
                    break;
                //朋友圈_关注
                case "90":
                    label = "朋友圈_关注";
                    break;
                //朋友圈_全部
                case "92":
                    label = "朋友圈_全部";
                    break;
                //朋友圈_活动
                case "93":
                    label = "朋友圈_活动";
                    break;
                //朋友圈_零售
                case "94":
                    // The even-number stepping starts here: 94, 96, 98 and so on up to 110.
                    label = "朋友圈_零售";
                    break;
                //朋友圈_招商
                case "96":
                    label = "朋友圈_招商";
                    break;
                //朋友圈_反馈图
                case "98":
                    label = "朋友圈_反馈图";
                    break;
                //朋友圈_打卡图
                case "100":
                    label = "朋友圈_打卡图";
                    break;
                //朋友圈_收款
                case "102":
                    label = "朋友圈_收款";
                    break;
                //朋友圈_发到货
                case "104":
                    label = "朋友圈_发到货";
                    break;
                //朋友圈_地推
                case "106":
                    label = "朋友圈_地推";
                    break;
                //朋友圈_早晚安
                case "108":
                    label = "朋友圈_早晚安";
                    break;
                //朋友圈_其他
                case "110":
                    label = "朋友圈_其他";
                    break;
                //素材库
                case "111":
                    // Ids 111 to 130 share this prefix. After 112, only even numbers are listed,
                    // so 113, 115 and the other odd ids are not tracked.
                    label = "素材库";
                    break;
                //素材库_反馈图
                case "112":
                    label = "素材库_反馈图";
                    break;
                //素材库_图片素材
                case "114":
                    label = "素材库_图片素材";
                    break;
                //素材库_视频素材
                case "116":
                    label = "素材库_视频素材";
                    break;
                //素材库_品宣素材
                case "118":
                    label = "素材库_品宣素材";
                    break;
                //素材库_产品资质
                case "120":
                    label = "素材库_产品资质";
                    break;
                //素材库_制度文件
                case "122":
                    label = "素材库_制度文件";
                    break;
                //素材库_推介会年会
                case "124":
                    label = "素材库_推介会年会";
                    break;
                //素材库_星辰计划
                case "126":
                    label = "素材库_星辰计划";
                    break;
                //素材库_操作视频
                case "128":
                    label = "素材库_操作视频";
                    break;
                //素材库_赋能会背景图
                case "130":
                    label = "素材库_赋能会背景图";
                    break;
                //我的
                case "132":
                    // The ids sharing this prefix are not contiguous. Besides 132 to 169 they also
                    // appear at 190 to 192 and at 220, so grouping by prefix does not follow
                    // numeric order.
                    label = "我的";
                    break;
                //我的_扫一扫
                case "133":
                    label = "我的_扫一扫";
                    break;
                //我的_消息中心
                case "135":
                    label = "我的_消息中心";
                    break;
                //我的_消息中心_系统动态
                case "136":
                    // Within the message centre the ids jump from 136 to 141, then 144 to 146. The
                    // numbers between them have no case.
                    label = "我的_消息中心_系统动态";
                    break;
                //我的_消息中心_知识星球
                case "141":
                    label = "我的_消息中心_知识星球";
                    break;
                //我的_消息中心_经销商消息
                case "144":
                    label = "我的_消息中心_经销商消息";
                    break;
                //我的_消息中心_销售看板
                case "145":
                    label = "我的_消息中心_销售看板";
                    break;
                //我的_消息中心_数字门店
                case "146":
                    label = "我的_消息中心_数字门店";
                    break;
                //我的_我的积分
                case "150":
                    // Ids 150, 154, 160, 161, 163 and 164 are listed under this prefix. Numbers
                    // between them, such as 151 to 153, report nothing.
                    label = "我的_我的积分";
                    break;
                //我的_星球森林
                case "154":
                    label = "我的_星球森林";
                    break;
                //我的_奖品记录
                case "160":
                    label = "我的_奖品记录";
                    break;
                //我的_签到
                case "161":
                    label = "我的_签到";
                    break;
                //我的_设置
                case "163":
                    label = "我的_设置";
                    break;
                //我的_关于
                case "164":
                    label = "我的_关于";
                    break;
                //我的_经销商中心
                case "165":
                    // Ids 165 to 169 form a run under the dealer centre. Another entry under the
                    // same path appears much later at 220.
                    label = "我的_经销商中心";
                    break;
                //我的_经销商中心_经销商信息
                case "166":
                    label = "我的_经销商中心_经销商信息";
                    break;
                //我的_经销商中心_经销商协议
                case "167":
                    label = "我的_经销商中心_经销商协议";
                    break;
                //我的_经销商中心_经销商考试
                case "168":
                    label = "我的_经销商中心_经销商考试";
                    break;
                //我的_经销商中心_管理系统
                case "169":
                    label = "我的_经销商中心_管理系统";
                    break;
                //发现_双证认证
                case "170":
                    // Ids 170 to 185 share this prefix, with 179 absent. The exam entries continue
                    // at 193 to 198, after the unrelated ids 190 to 192.
                    label = "发现_双证认证";
                    break;
                //发现_双证认证_查看公共营养师课程
                case "171":
                    label = "发现_双证认证_查看公共营养师课程";
                    break;
                //发现_双证认证_查看公共营养师课程_初级
                case "172":
                    // The three levels 初级, 中级 and 高级 take consecutive ids, here 172, 173, 174. Ids
                    // 176 to 178 repeat the pattern for the second course at 175.
                    label = "发现_双证认证_查看公共营养师课程_初级";
                    break;
                //发现_双证认证_查看公共营养师课程_中级
                case "173":
                    label = "发现_双证认证_查看公共营养师课程_中级";
                    break;
                //发现_双证认证_查看公共营养师课程_高级
                case "174":
                    label = "发现_双证认证_查看公共营养师课程_高级";
                    break;
                //发现_双证认证_查看健康管理师课程
                case "175":
                    label = "发现_双证认证_查看健康管理师课程";
                    break;
                //发现_双证认证_查看健康管理师课程_初级
                case "176":
                    label = "发现_双证认证_查看健康管理师课程_初级";
                    break;
                //发现_双证认证_查看健康管理师课程_中级
                case "177":
                    label = "发现_双证认证_查看健康管理师课程_中级";
                    break;
                //发现_双证认证_查看健康管理师课程_高级
                case "178":
                    label = "发现_双证认证_查看健康管理师课程_高级";
                    break;
                //发现_双证认证_上传公共营养师证书
                case "180":
                    label = "发现_双证认证_上传公共营养师证书";
                    break;
                //发现_双证认证_上传健康管理师证书
                case "181":
                    label = "发现_双证认证_上传健康管理师证书";
                    break;
                //发现_双证认证_勋章认证列表
                case "182":
                    label = "发现_双证认证_勋章认证列表";
                    break;
                //发现_双证认证_开始初级考试
                case "183":
                    // Ids 183 to 185 are the three exam starts, in the same level order as the
                    // course ids.
                    label = "发现_双证认证_开始初级考试";
                    break;
                //发现_双证认证_开始中级考试
                case "184":
                    label = "发现_双证认证_开始中级考试";
                    break;
                //发现_双证认证_开始高级考试
                case "185":
                    label = "发现_双证认证_开始高级考试";
                    break;
                //我的_个人名片
                case "190":
                    // Ids 190 to 192 return to the 我的 prefix even though they sit between ids that
                    // use 发现.
                    label = "我的_个人名片";
                    break;
                //我的_个人名片_编辑
                case "191":
                    label = "我的_个人名片_编辑";
                    break;
                //我的_个人名片_分享
                case "192":
                    label = "我的_个人名片_分享";
                    break;
                //发现_双证认证_公共营养师初级考试
                case "193":
                    // Ids 193 to 198 give the per-certificate exam labels: 193 to 195 for the
                    // first certificate and 196 to 198 for the second, each in level order.
                    label = "发现_双证认证_公共营养师初级考试";
                    break;
                //发现_双证认证_公共营养师中级考试
                case "194":
                    label = "发现_双证认证_公共营养师中级考试";
                    break;
                //发现_双证认证_公共营养师高级考试
                case "195":
                    label = "发现_双证认证_公共营养师高级考试";
                    break;
                //发现_双证认证_健康管理师初级考试
                case "196":
                    label = "发现_双证认证_健康管理师初级考试";
                    break;
                //发现_双证认证_健康管理师中级考试
                case "197":
                    label = "发现_双证认证_健康管理师中级考试";
                    break;
                //发现_双证认证_健康管理师高级考试
                case "198":
                    label = "发现_双证认证_健康管理师高级考试";
                    break;
                //知识星球_可持续发展
                case "200":
                    // Ids 200 through 220 are scattered single additions that reuse prefixes from
                    // earlier sections rather than starting new ranges.
                    label = "知识星球_可持续发展";
                    break;
                //百宝箱_数字门店
                case "210":
                    label = "百宝箱_数字门店";
                    break;
                //百宝箱_个人名片
                case "211":
                    label = "百宝箱_个人名片";
                    break;
                //百宝箱_销售看板
                case "212":
                    label = "百宝箱_销售看板";
                    break;
                //我的_经销商中心_会员系统
                case "220":
                    // This is the only id in the 220s, and it extends the dealer centre entries
                    // from 165 to 169.
                    label = "我的_经销商中心_会员系统";
                    break;
                //新人成长_入口
                case "301":
                    // Ids 301 to 309 form the one fully contiguous run and are the highest ids
                    // handled. 302 to 305 are topics, and 306 to 309 are the matching exams in the
                    // same order.
                    label = "新人成长_入口";
                    break;
                //新人成长_公司介绍
                case "302":
                    label = "新人成长_公司介绍";
                    break;
                //新人成长_专业知识
                case "303":
                    label = "新人成长_专业知识";
                    break;
                //新人成长_基础技能
                case "304":
                    label = "新人成长_基础技能";
                    break;
                //新人成长_销售技巧
                case "305":
                    label = "新人成长_销售技巧";
                    break;
                //新人成长_考试_公司介绍
                case "306":
                    label = "新人成长_考试_公司介绍";
                    break;
                //新人成长_考试_专业知识
                case "307":
                    label = "新人成长_考试_专业知识";
                    break;
                //新人成长_考试_基础技能
                case "308":
                    label = "新人成长_考试_基础技能";
                    break;
                //新人成长_考试_销售技巧
                case "309":
                    label = "新人成长_考试_销售技巧";
                    break;
            }
            // This return means an unknown id produces neither an analytics event nor a log line.
            // Callers get no sign that it was ignored.
            if (TextUtils.isEmpty(label))
                return;
            // The id itself is reported as the event id and the mapped text as its label. The
            // application context is taken here whatever kind of context the caller passed. A null
            // context throws at this point and goes to the catch.
            MobclickAgent.onEvent(context.getApplicationContext(), id, label);
            // Logs "id,label,1", e.g. "5,推荐_观看历史,1". The trailing 1 is a fixed literal, not a
            // computed count.
            Log.i("UMManager", id + "," + label + ",1");
        } catch (Exception e) {
            // Catches any Exception, including the NullPointerException from a null id or context
            // and runtime failures from the SDK call. Errors are not caught. If the message is
            // null, string concatenation prints "null".
            Log.e("UMManager", "埋点异常：" + e.getMessage());
        }
    }

}
