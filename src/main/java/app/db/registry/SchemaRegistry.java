/*
 * Holds a global map from model class to schema. Schema static initializers fill it, and
 * Database's constructor reads it.
 */
package app.db.registry;

import java.util.HashMap;
import java.util.Map;

import app.db.core.Schema;

/** Each schema registers itself here under its model class when its class loads. */
public final class SchemaRegistry {

    public static final Map<Class<?>, Schema<?>> schemas = new HashMap<>();

    private SchemaRegistry() {
    }
}
