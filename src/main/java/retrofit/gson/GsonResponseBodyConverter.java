/*
 * Parses a response body into a value with a Gson TypeAdapter, reading from the body's character
 * stream and closing the body in a finally block whether parsing succeeds or fails.
 */
package retrofit.gson;

import com.google.gson.JsonIOException;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  public final Gson gson;
  public final TypeAdapter<T> adapter;

  public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public T convert(ResponseBody value) throws IOException {
    // reuse the body's cached reader, creating it on first use
    Reader reader = value.charStream();
    JsonReader jsonReader = new JsonReader(reader);
    // Strict mode makes malformed JSON, such as unquoted names, fail instead of being accepted.
    jsonReader.setLenient(false);
    try {
      T result = adapter.read(jsonReader);
      // Any data left after the value is an error; for example, the input '{}{}' leaves a second
      // object here and throws, so trailing content is never silently dropped.
      if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
        throw new JsonIOException("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      value.close();
    }
  }
}
