package com.ly.pet_social.bean;

/**
 * Empty class with no fields or methods, so it carries no data as written.
 */
public class ReplayBean {
}
