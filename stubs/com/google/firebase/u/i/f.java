// Stand-in for the Firebase encoders' JSON data encoder builder (obfuscated as u.i.f; not the real one).
package com.google.firebase.u.i;

import com.google.firebase.u.c_2;
import com.google.firebase.u.d_2;
import com.google.firebase.u.e;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds an encoder that writes registered objects as JSON objects, collections as arrays and
 * strings, numbers and booleans as themselves.
 */
public final class f implements com.google.firebase.u.h.b_2<f> {
    private final Map<Class<?>, d_2<?>> encoders = new HashMap<>();
    private boolean ignoreNulls;

    @Override
    public <U> f a(Class<U> type, d_2<? super U> encoder) {
        encoders.put(type, encoder);
        return this;
    }

    public f g(com.google.firebase.u.h.a_2 configurator) {
        configurator.a(this);
        return this;
    }

    /** With true, null fields are left out instead of written as null. */
    public f h(boolean ignoreNulls) {
        this.ignoreNulls = ignoreNulls;
        return this;
    }

    public com.google.firebase.u.a_2 f() {
        Map<Class<?>, d_2<?>> registered = new HashMap<>(encoders);
        boolean skipNulls = ignoreNulls;
        return value -> {
            Writer writer = new Writer(registered, skipNulls);
            try {
                writer.value(value);
            } catch (IOException ex) {
                throw new IllegalArgumentException(ex);
            }
            return writer.out.toString();
        };
    }

    private static final class Writer implements e {
        final StringBuilder out = new StringBuilder();
        private final Map<Class<?>, d_2<?>> encoders;
        private final boolean skipNulls;
        private boolean firstField;

        Writer(Map<Class<?>, d_2<?>> encoders, boolean skipNulls) {
            this.encoders = encoders;
            this.skipNulls = skipNulls;
        }

        @Override
        public e f(c_2 field, Object value) throws IOException {
            if (value == null && skipNulls) {
                return this;
            }
            if (!firstField) {
                out.append(',');
            }
            firstField = false;
            string(field.a());
            out.append(':');
            value(value);
            return this;
        }

        @SuppressWarnings("unchecked")
        void value(Object value) throws IOException {
            if (value == null) {
                out.append("null");
            } else if (value instanceof Number || value instanceof Boolean) {
                out.append(value);
            } else if (value instanceof String) {
                string((String) value);
            } else if (value instanceof Collection) {
                out.append('[');
                String separator = "";
                for (Object item : (Collection<?>) value) {
                    out.append(separator);
                    separator = ",";
                    value(item);
                }
                out.append(']');
            } else {
                d_2<Object> encoder = (d_2<Object>) encoders.get(value.getClass());
                if (encoder == null) {
                    throw new IOException("No encoder for " + value.getClass());
                }
                boolean outerFirst = firstField;
                firstField = true;
                out.append('{');
                encoder.a(value, this);
                out.append('}');
                firstField = outerFirst;
            }
        }

        private void string(String text) {
            out.append('"');
            for (char c : text.toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }
}
