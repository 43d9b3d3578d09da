package com.zenmenix.bbsframework;

public final class MenuRes {
    public static final int main = 2131492864;
}
