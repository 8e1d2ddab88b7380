/*
 * Empty interface that declares no request methods.
 */
package com.telnebex.module_retrofit.retrofit;

public interface ApiService {
}
