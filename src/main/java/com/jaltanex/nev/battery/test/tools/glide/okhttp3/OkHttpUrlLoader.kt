/*
 * A Glide model loader that routes GlideUrl loads through the given OkHttpClient. The factory
 * hands Glide a loader that shares its client, and each load builds an OkHttpStreamFetcher for
 * that URL and client.
 */
package com.jaltanex.nev.battery.test.tools.glide.okhttp3

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

import java.io.InputStream

import okhttp3.OkHttpClient

class OkHttpUrlLoader(private val okhttpClient: OkHttpClient) : ModelLoader<GlideUrl, InputStream> {

    /**
     * Accepts every GlideUrl, so no URL falls through to another loader.
     */
    override fun handles(model: GlideUrl): Boolean {
        return true
    }

    override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        return ModelLoader.LoadData(model, OkHttpStreamFetcher(okhttpClient, model))
    }

    class OkHttpUrlLoaderFactory(private val client: OkHttpClient) : ModelLoaderFactory<GlideUrl, InputStream> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            return OkHttpUrlLoader(client)
        }

        /**
         * Nothing is released; the client is not shut down here.
         */
        override fun teardown() {
            // Do nothing
        }
    }
}
