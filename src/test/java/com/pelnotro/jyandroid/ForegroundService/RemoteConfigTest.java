package com.pelnotro.jyandroid.ForegroundService;

import static org.junit.Assert.assertNull;

import com.pelnotro.jyandroid.ServerTest;

import org.junit.Test;

public class RemoteConfigTest extends ServerTest {

    @Test
    public void postsASettingEitherWay() throws Exception {
        RemoteConfig.getInstance().postValue("volume", "3", this::reply);
        assertNull(next()[0]);
        RemoteConfig.getInstance().postParam("volume", "4", this::reply);
        assertNull(next()[0]);
    }
}
