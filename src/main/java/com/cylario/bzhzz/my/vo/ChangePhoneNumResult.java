package com.cylario.bzhzz.my.vo;

/**
 * The answer to a phone-number change; the avatar screen only names the type.
 */
public class ChangePhoneNumResult {
}
