/*
 * Hands out the host app's upload-delay controller. It has one method, so the tests supply it as a
 * lambda.
 */
package com.pridator.module.common;

/**
 * App提供的Apis
 */
public interface IMogoApis {

    IRefreshStrategyControllerApi getRefreshStrategyControllerApi();
}
