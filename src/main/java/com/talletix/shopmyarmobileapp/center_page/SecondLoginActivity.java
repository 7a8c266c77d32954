package com.talletix.shopmyarmobileapp.center_page;

import b.b.a.i_2;

public class SecondLoginActivity extends i_2 {
}
