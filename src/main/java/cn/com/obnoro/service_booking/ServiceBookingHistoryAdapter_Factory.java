/*
 * Dagger factory for ServiceBookingHistoryAdapter. get asks the list provider for data on every
 * call and passes it to the @Inject constructor, so each call builds a new adapter. create wraps a
 * provider, and newServiceBookingHistoryAdapter builds an adapter directly from a given list
 * without a provider.
 */
package cn.com.obnoro.service_booking;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class ServiceBookingHistoryAdapter_Factory implements Factory<ServiceBookingHistoryAdapter> {
  private final Provider<List<ServiceBookingHistoryEntity>> dataProvider;

  public ServiceBookingHistoryAdapter_Factory(
      Provider<List<ServiceBookingHistoryEntity>> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public ServiceBookingHistoryAdapter get() {
    return provideInstance(dataProvider);
  }

  public static ServiceBookingHistoryAdapter provideInstance(
      Provider<List<ServiceBookingHistoryEntity>> dataProvider) {
    return new ServiceBookingHistoryAdapter(dataProvider.get());
  }

  public static ServiceBookingHistoryAdapter_Factory create(
      Provider<List<ServiceBookingHistoryEntity>> dataProvider) {
    return new ServiceBookingHistoryAdapter_Factory(dataProvider);
  }

  public static ServiceBookingHistoryAdapter newServiceBookingHistoryAdapter(
      List<ServiceBookingHistoryEntity> data) {
    return new ServiceBookingHistoryAdapter(data);
  }
}
