package retrofit.gson;

import i.i.d.Gson;
import i.i.d.TypeAdapter;
import i.i.d.y.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import o.RequestBody;
import o.ResponseBody;

import r.Converter;
import r.Retrofit;

/**
 * Creates Gson-backed converters for request and response bodies; each converter gets the adapter
 * Gson resolves for the declared type.
 */
public final class GsonConverterFactory extends Converter.Factory {
  public final Gson gson;

  public GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // The adapter is looked up once here, so each converter reuses it for every call.
    TypeAdapter<?> adapter = gson.getAdapter(new TypeToken<>(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }

  @Override
  public Converter<ResponseBody, ?> b(Type type, Annotation[] annotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(new TypeToken<>(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }
}
