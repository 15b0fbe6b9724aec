/*
 * Defines three holders behind the private ModelStorage interface that differ only in how strongly
 * they keep a model alive. StrongStorage always returns the model it was given. SoftStorage and
 * WeakStorage return null once the garbage collector clears their reference; soft references
 * usually survive until memory runs low, and weak ones are cleared as soon as nothing else holds
 * the model.
 */
package com.lanrobex.office.powerpoint.model;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class ModelFactory {

    private static class SoftStorage<T> implements ModelStorage<T> {

        public SoftStorage(T model) {
            this.ref = new SoftReference<T>(model);
        }

        @Override
        public T get() {
            return this.ref.get();
        }
        private SoftReference<T> ref;
    }

    private static class WeakStorage<T> implements ModelStorage<T> {

        public WeakStorage(T model) {
            this.ref = new WeakReference<T>(model);
        }

        @Override
        public T get() {
            return this.ref.get();
        }
        private WeakReference<T> ref;
    }

    private static class StrongStorage<T> implements ModelStorage<T> {

        public StrongStorage(T model) {
            this.ref = model;
        }

        @Override
        public T get() {
            return this.ref;
        }
        private T ref;
    }

    private static interface ModelStorage<T> {

        T get();
    }
}
