package com.ixvatro.usercenter.bean.body;

/**
 * 功能：关于用户管理中心post请求内容的包装类
 */
public class UserRequestBody {
    /**
     * One class serves every user center request. Each factory fills only its own fields, so unset
     * strings stay null and unset ints stay 0.
     */
    String loginName;
    String password;
    String client_id;
    String client_secret;
    String phoneValidateCode;
    int client_type;
    int type;

    /**
     * Find password and bind phone put the verification code here. Register and phone login use
     * phoneValidateCode instead, so keep the two fields apart.
     */
    String code;

    /**
     * This is the confirmation password. Nothing here checks that it equals password.
     */
    String passwordok;
    String blackBox;

    /**
     * This is a String rather than a boolean, and it is passed through exactly as the caller gives
     * it.
     */
    String hasThird;
    String phone;


    /**
     * 包装用户注册的post请求
     * @param loginName       昵称
     * @param password        密码
     * @param client_id       客户端ID
     * @param client_secret   客户端密钥
     * @param phoneValidateCode   验证码
     * @param client_type     人群标识
     * @param type    类型
     * @return 注册请求内容
     */
    public static UserRequestBody createRegisterRequestBody(String loginName, String password, String client_id, String client_secret, String phoneValidateCode,int client_type, int type) {
        // A new instance is made on every call, so bodies are never shared between requests.
        UserRequestBody userRequestBody = new UserRequestBody();
        userRequestBody.loginName = loginName;
        userRequestBody.password = password;
        userRequestBody.client_id = client_id;
        userRequestBody.client_secret = client_secret;
        userRequestBody.phoneValidateCode = phoneValidateCode;
        userRequestBody.client_type = client_type;
        userRequestBody.type = type;
        return userRequestBody;
    }

    /**
     * 包装登录接口的post请求
     *
     * @param loginName       昵称或者手机号
     * @param password        密码
     * @param client_id       客户端ID
     * @param client_secret   客户端密钥
     * @param client_type     人群标识
     * @param type    类型
     * @return 登录请求内容
     */
    public static UserRequestBody createLoginRequestBody(String loginName, String password, String client_id, String client_secret,int client_type, int type) {
        // The loginName may be a nickname or a phone number. No phoneValidateCode is set, so login
        // depends on the password alone.
        UserRequestBody userRequestBody = new UserRequestBody();
        userRequestBody.loginName = loginName;
        userRequestBody.password = password;
        userRequestBody.client_id = client_id;
        userRequestBody.client_secret = client_secret;
        userRequestBody.client_type = client_type;
        userRequestBody.type = type;
        return userRequestBody;
    }

    /**
     * 包装找回密码接口的post请求
     * @param code    验证码
     * @param password    密码
     * @param passwordok   确认密码
     * @param phone        手机号码
     * @return 找回密码请求内容
     */
    public static UserRequestBody createFindPwdRequestBody(String code, String password, String passwordok, String phone) {
        UserRequestBody userRequestBody = new UserRequestBody();
        userRequestBody.code = code;
        userRequestBody.password = password;
        userRequestBody.passwordok = passwordok;
        userRequestBody.phone = phone;
        return userRequestBody;
    }

    /**
     * 包装手机直接登录接口的post请求
     *
     * @param client_id       客户端ID
     * @param client_secret   客户端密钥
     * @param loginName       手机号
     * @param phoneValidateCode   验证码
     * @param blackBox        黑匣子
     * @return 手机登录请求内容
     */
    public static UserRequestBody createPhoneLoginRequestBody(String client_id, String client_secret, String loginName, String phoneValidateCode, String blackBox) {
        // This sets no password, type or client_type, so those keep null and 0. The blackBox value
        // is the only extra field.
        UserRequestBody userRequestBody = new UserRequestBody();
        userRequestBody.client_id = client_id;
        userRequestBody.client_secret = client_secret;
        userRequestBody.loginName = loginName;
        userRequestBody.phoneValidateCode = phoneValidateCode;
        userRequestBody.blackBox = blackBox;
        return userRequestBody;
    }

    /**
     * 包装绑定手机接口的post请求
     *
     * @param phone           手机号
     * @param code            验证码
     * @param hasThird        是否存在第三方登录
     * @return 绑定手机号码的请求内容
     */
    public static UserRequestBody createBindPhoneRequestBody(String phone, String code,String hasThird) {
        // Only phone, code and hasThird are set. Identification travels in the query parameters of
        // bindPhone instead.
        UserRequestBody userRequestBody = new UserRequestBody();
        userRequestBody.phone = phone;
        userRequestBody.code = code;
        userRequestBody.hasThird = hasThird;
        return userRequestBody;
    }
}
