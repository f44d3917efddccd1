/*
 * Reads the result header of message-system responses in two shapes: BaseResult, whose numeric
 * code counts as success at zero or above, and BaseMsgResult, whose string code counts as success
 * only when it is "0". Most methods are null-safe predicates. Each one compares the header code
 * with fixed codes and returns false for a null result or header. getTargetSourceNotExist,
 * otherErrorCode, custom and msgIncorrectTopic can also show a short toast and return true to mark
 * the result as handled; the other predicates stay silent and leave the UI to the caller. convert
 * copies pjCode from a detail response's header into its data.
 */
package com.ralrobex.msglib.utils;

import android.content.Context;

import com.ralrobex.msglib.bean.data.ArticleDetailResult;
import com.ralrobex.msglib.bean.result.BaseMsgResult;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.utils.ToastUtils;

/**
 * 留言系统接口请求的错误码统一处理类
 */
public class MsgResultUtils {
    /**
     * 业务结果是否返回成功
     *
     * @param result 返回结果
     */
    public static boolean isResultOK(BaseResult result){
        // Numeric codes: 0 and positives pass and negatives fail; a missing result or header
        // counts as failure.
        return result!=null&&result.getResult()!=null&&result.getResult().getCode()>=0;
    }

    /**
     * 业务结果是否返回成功
     *
     * @param result 返回结果
     */
    public static boolean isResultOK(BaseMsgResult result){
        // String codes: only the exact text "0" passes, so "00" or a null code fails; putting the
        // literal first keeps a null code from throwing.
        return result!=null&&result.getResult()!=null&&"0".equals(result.getResult().getCode());
    }

    /**
     * Token是否可用
     *
     * @param result 返回结果
     * @return true - Token不可用
     *         false - Token可用
     */
    public static boolean isTokenError(BaseMsgResult result) {
        // True for USR0001 or USR0002 only; the refresh-token code USR0005 is tested on its own by
        // isRefreshTokenExpire and does not count here.
        return isTokenNonExistent(result) || isTokenExpire(result);
    }

    /**
     * Token是否可用
     *
     * @param result 返回结果
     * @return true - Token不可用
     *         false - Token可用
     */
    public static boolean isTokenError(BaseResult result) {
        // A numeric-code result (an upload) reports an expired token as -2, as ResultUtil reads it.
        return ResultUtil.isTokenExpired(result);
    }

    /**
     * Token不存在
     *
     * @param result 返回结果
     * @return true - Token不存在
     *         false - Token存在
     */
    public static boolean isTokenNonExistent(BaseMsgResult result) {
        // An exact, case-sensitive match; a null code simply fails the equals, as in every string
        // check below.
        return result != null && result.getResult() != null && "USR0001".equals(result.getResult().getCode());
    }

    /**
     * Token过期
     *
     * @param result 返回结果
     * @return true - Token已过期
     *         false - Token可用
     */
    public  static boolean isTokenExpire(BaseMsgResult result) {
        // Same null handling as isTokenNonExistent, matched against USR0002.
        return result != null && result.getResult() != null && "USR0002".equals(result.getResult().getCode());
    }

    /**
     * RefreshToken过期
     *
     * @param result 返回结果
     * @return true - RefreshToken已过期
     *         false - RefreshToken可用
     */
    public static boolean isRefreshTokenExpire(BaseMsgResult result) {
        // Not included in isTokenError, so a caller that checks only that method will not see this
        // case.
        return result != null && result.getResult() != null && "USR0005".equals(result.getResult().getCode());
    }

    /**
     * 账号是否已在其他客户端登录
     *
     * @param result 返回结果
     * @return true - 已在其他客户端登录
     *         false - 没有在其他客户端登录
     */
    public static boolean isAnotherClientLogin(BaseMsgResult result) {
        // The four USR codes tested by these predicates are all different, so any one result
        // matches at most one of them.
        return result != null && result.getResult() != null && "USR0003".equals(result.getResult().getCode());
    }

    /**
     * 公共的错误码码
     * 主要提示：1.留言被禁止了
     *          2.留言交办已取消，请到留言处理里查看
     *
     * @param result 返回结果
     * @return true - 处理过错误码；
     *         false - 没有处理错误码码
     */
    public static boolean getTargetSourceNotExist(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // Toasts use the application context from BaseApplication, so no activity is needed;
            // any other code returns false, which leaves the result for another handler.
            if ("T0018".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "该条留言已经被禁止，暂时无法查看");
                return true;
            } else if ("TP0008".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "该条留言交办已取消，请到留言处理里查看");
                return true;
            }
        }

        return false;
    }

    /**
     * 其他未知的错误码
     *
     * @param result 返回结果
     * @return true - 处理过错误码；
     *         false - 没有处理错误码码
     */
    public static boolean otherErrorCode(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // The chain is tested from the top, and the first equal code shows its toast and
            // returns true; SN0000 and 1001 share one message.
            if ("SN0000".equals(errorCode) || "1001".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "系统错误，请联系客服4000000000");
                return true;
            } else if ("OUF0001".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "关注达到上限");
                return true;
            } else if ("1002".equals(errorCode) || "1003".equals(errorCode) ||
                    "1004".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "请求失败，请稍后重试");
                return true;
            } else if ("1005".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "该用户不存在");
                return true;
            } else if ("1006".equals(errorCode) || "1007".equals(errorCode)) {
                // 1006 and 1007 get the re-login message here, but neither is among the USR codes
                // that isTokenError checks.
                ToastUtils.showShort(BaseApplication.getContext(), "登录身份过期，请重新登录");
                return true;
            } else if ("1008".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "验证码错误");
                return true;
            } else if ("1009".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "验证码已发送，请查收");
                return true;
            } else if ("1010".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(),
                        "验证码发送已达规定次数");
                return true;
            } else if ("1101".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "您的账号状态不正常，请咨询客服");
                return true;
            } else if ("1202".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "密码错误");
                return true;
            } else if ("1203".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "登录失败次数达到规定限制");
                return true;
            } else if ("1301".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "该手机号已经注册");
                return true;
            } else if ("1302".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "用户名错误");
                return true;
            } else if ("1303".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "昵称错误");
                return true;
            } else if ("1304".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "昵称已存在");
                return true;
            } else if ("1305".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "电话不能重复绑定");
                return true;
            } else if ("1306".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "邮箱不能重复绑定");
                return true;
            } else if ("1307".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "该用户名被禁止，请更换其他用户名");
                return true;
            } else if ("1308".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "该昵称被禁止，请更换其他用户名");
                return true;
            } else if ("1309".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "同一IP注册次数过多");
                return true;
            } else if ("1310".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(),
                        "移动手机登录注册超时，请在中国移动网站重新登录");
                return true;
            } else if ("1312".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "新注册用户一周内不能注销");
                return true;
            } else if ("1501".equals(errorCode)) {
                // 1501 is toasted here and also counted by msgNoUser, which shows nothing.
                ToastUtils.showShort(BaseApplication.getContext(), "用户不存在");
                return true;
            } else if ("1509".equals(errorCode)) {
                // 1509 and 1510 are toasted here and also tested silently by
                // msgResetPwdAuthPhoneEmpty and msgResetPwdAuthPhoneError, so a caller using both
                // gets this toast as well as its own handling.
                ToastUtils.showShort(BaseApplication.getContext(), "用户尚未绑定手机");
                return true;
            } else if ("1510".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "输入的手机号和绑定手机号不一致");
                return true;
            } else if ("USR0004".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "用户名或密码不正确");
                return true;
            } else if ("USR0011".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "验证码错误");
                return true;
            } else if ("USR0016".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "您注册企业用户后还未提交相关的企业认证资料，请您登陆" +
                        "《地方领导留言板》PC网站进行认证资料提交。认证审核通过后，才可以进行留言发布等操作");
                return true;
            } else if ("USR0017".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "企业用户您好：您的资料正在审核，审核通过后即可登陆！");
                return true;
            } else if ("USR0018".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "企业用户您好：您之前提交的" +
                        "资料未通过审核，请您通过PC浏览器登陆后继续完善资料！");
                return true;
            } else if ("USR0028".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "账号异常，请联系客服4000000000");
                return true;
            } else if ("USR0030".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "该手机号已绑定其他账号");
                return true;
            } else if ("USR0031".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "该微信号已经绑定其他账号，请更换其他微信号绑定");
                return true;
            } else if ("T0013".equals(errorCode) || "USR0006".equals(errorCode)) {
                // The same verification-code message is shown for 1008, USR0011, T0013 and
                // USR0006.
                ToastUtils.showShort(BaseApplication.getContext(), "验证码错误");
                return true;
            } else if ("T0022".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "手机号码错误");
                return true;
            } else if ("T0023".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "验证码已经发送");
                return true;
            } else if ("T0025d".equals(errorCode)) {
                // The last letter separates the daily, weekly and monthly posting limits; a plain
                // "T0025" matches none of these branches.
                ToastUtils.showShort(BaseApplication.getContext(), "今日留言次数已达上限，请明天再来");
                return true;
            } else if ("T0025w".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "本周留言次数已达上限，请下周再来");
                return true;
            } else if ("T0025m".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "本月留言次数已达上限，请下月再来");
                return true;
            } else if ("T0012".equals(errorCode)) {
                ToastUtils.showShort(BaseApplication.getContext(), "暂时不能发布留言");
                return true;
            }
        }

        // Any code not in the chain returns false with no toast, including the codes that
        // getTargetSourceNotExist and msgIncorrectTopic handle.
        return false;
    }

    /**
     * 根据业务一般抽象出来的错误码
     *
     * @param result 返回结果
     * @return true - 处理过错误码；
     *         false - 没有处理错误码码
     */
    public static boolean custom(BaseMsgResult result) {
        // Catches every code other than "0", including the ones otherErrorCode and
        // getTargetSourceNotExist toast, and shows the server's own msg text; calling it after one
        // of those on the same result shows a second toast.
        if (result != null && result.getResult() != null && !"0".equals(result.getResult().getCode())) {
            ToastUtils.showShort(BaseApplication.getContext(), result.getResult().getMsg());
            return true;
        }

        return false;
    }

    /**
     * 接口返回的重置密码，认证的手机号为空
     *
     * @param result 返回结果
     * @return true - 有错误返回
     *         false - 没有错误返回
     */
    public static boolean msgResetPwdAuthPhoneEmpty(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // A silent check: no toast is shown, so the caller decides what to display; a 1509
            // result also satisfies msgNoUser.
            if ("1509".equals(errorCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 接口返回的重置密码，认证的手机号不一致
     *
     * @param result 返回结果
     * @return true - 有错误返回
     *         false - 没有错误返回
     */
    public static boolean msgResetPwdAuthPhoneError(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // 1510 is also toasted by otherErrorCode; this method only reports it.
            if ("1510".equals(errorCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 接口返回的验证码校验, 验证码错误
     *
     * @param result 返回结果
     * @return true - 有错误返回
     *         false - 没有错误返回
     */
    public static boolean msgVerifyCodeError(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // 1008 is the same code otherErrorCode toasts as a wrong verification code.
            if ("1008".equals(errorCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 接口返回的验证码校验, 该手机号已经注册
     *
     * @param result 返回结果
     * @return true - 有错误返回
     *         false - 没有错误返回
     */
    public static boolean msgVerifyCodeHasRegister(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // 1301 is also the code msgRegUserNameExist tests, so the two methods always agree on
            // any result.
            if ("1301".equals(errorCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 接口返回的验证码校验，验证码已经发送
     *
     * @param result 返回结果
     * @return true - 有错误返回
     *         false - 没有错误返回
     */
    public static boolean msgVerifyCodeHasSend(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // 1009 is a non-zero code, so isResultOK returns false for such a result even though
            // the code only reports that a code was already sent.
            if ("1009".equals(errorCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 接口返回的验证码校验，验证码校验达到规定次数
     *
     * @param result 返回结果
     * @return true - 有错误返回
     *         false - 没有错误返回
     */
    public static boolean msgVerifyCodeTimeReached(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // Matches 1010 only; the other verification-code codes have their own methods above.
            if ("1010".equals(errorCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 接口返回的注册，用户名已经存在
     *
     * @param result 返回结果
     * @return true - 有错误返回
     *         false - 没有错误返回
     */
    public static boolean msgRegUserNameExist(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // Matches 1301, the same code msgVerifyCodeHasRegister tests.
            if ("1301".equals(errorCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 接口返回的注册，用户名错误
     *
     * @param result 返回结果
     * @return true - 有错误返回
     *         false - 没有错误返回
     */
    public static boolean msgRegUserNameIncorrect(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // Matches 1302, which otherErrorCode also toasts.
            if ("1302".equals(errorCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 接口返回的注册，昵名错误
     *
     * @param result 返回结果
     * @return true - 有错误返回
     *         false - 没有错误返回
     */
    public static boolean msgRegNickNameIncorrect(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // 1303 is the nickname counterpart of the 1302 username check.
            if ("1303".equals(errorCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     *  接口返回的注册，昵名已存在
     *
     * @param result 返回结果
     * @return true - 有错误返回
     *         false - 没有错误返回
     */
    public static boolean msgRegNickNameExist(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // 1304; like the checks above, this returns false without a toast for any other code.
            if ("1304".equals(errorCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 接口返回的注册，用户名被禁止
     *
     * @param result 接口的返回
     */
    public static boolean msgRegUserNameForbidden(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // 1307 and 1308 form the forbidden-name pair, and each method matches only its own
            // code.
            if ("1307".equals(errorCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 接口返回的注册，昵名被禁止
     *
     * @param result 接口的返回
     */
    public static boolean msgRegNickNameForbidden(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // Matches 1308 only; 1307 is handled by msgRegUserNameForbidden.
            if ("1308".equals(errorCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 接口返回的注册，同一IP注册次数过多
     *
     * @param result 接口的返回
     */
    public static boolean msgRegIpTimesLimits(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // Matches 1309 only and shows nothing; otherErrorCode is the method that toasts this
            // code.
            if ("1309".equals(errorCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 接口返回的注册，移动手机登录注册超时
     *
     * @param result 接口的返回
     */
    public static boolean msgRegCMCCErrorCode(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // Matches 1310 only, the code otherErrorCode toasts with the phone-login timeout
            // message.
            if ("1310".equals(errorCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 接口返回的用户不存在
     *
     * @param result 接口的返回
     */
    public static boolean msgNoUser(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // Three codes count as no user: 1501, 1509 and 1005. A 1509 result therefore satisfies
            // both this method and msgResetPwdAuthPhoneEmpty.
            if ("1501".equals(errorCode) || "1509".equals(errorCode) || "1005".equals(errorCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 接口返回的话题错误
     *
     * @param result 接口的返回
     */
    public static boolean msgIncorrectTopic(Context context, BaseMsgResult result, boolean isToast) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // Uses the caller's context instead of the application context; isToast only controls
            // the toast, and a T0005 or SN0006 result returns true either way.
            if ("T0005".equals(errorCode) || "SN0006".equals(errorCode)) {
                if (isToast) {
                    ToastUtils.showShort(context,
                            "话题已失效或不存在，暂时不能留言");
                }
                return true;
            }
        }

        return false;
    }

    /**
     * 后台服务器容错，重复添加留言，不进行提示
     */
    public static boolean isRepeatAddMessage(BaseMsgResult result) {
        if (result != null && result.getResult() != null) {
            String errorCode = result.getResult().getCode();
            // T0011 returns true with no toast, so a caller can treat a repeated add as already
            // handled.
            if ("T0011".equals(errorCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 把响应结果中的pjCode写入文章数据中
     */
    public static void convert(ArticleDetailResult result) {
        if (result != null && result.getData() != null) {
            // Only result and its data are null-checked; getResult() is dereferenced without a
            // check, so the header must be present whenever data is.
            result.getData().setPjCode(result.getResult().getPjCode());
        }
    }
}
