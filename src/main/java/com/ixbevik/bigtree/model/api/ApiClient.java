/*
 * Holds one shared Retrofit service, built when the class first loads. Responses are converted
 * with GsonWrapper's Gson, every request passes through ApiRequestInterceptor, and logging is off.
 */
package com.ixbevik.bigtree.model.api;

import com.ixbevik.bigtree.util.gson.GsonWrapper;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public final class ApiClient {

  /**
   * Private so the class is used only through the static service field.
   */
  private ApiClient() {

  }

  // <retrofit>
  public static final ApiService service = new RestAdapter.Builder()
                                                          .setEndpoint("https://cnodejs.org/api")
                                                          .setConverter(new GsonConverter(GsonWrapper.gson))
                                                          .setRequestInterceptor(new ApiRequestInterceptor())
                                                          .setLogLevel(RestAdapter.LogLevel.NONE)
                                                          .build()
                                                          .create(ApiService.class);
  // </retrofit>
}
