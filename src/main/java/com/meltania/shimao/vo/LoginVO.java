package com.meltania.shimao.vo;

/**
 * The login reply: the token and account id, as RegisterVO holds them.
 */
public class LoginVO extends RegisterVO {
}
