/*
 * Dagger factory that builds RepairListAdapter from a provided list of repair entries.
 */
package com.bellatra.lrapp.personalCenter.adapter;

import com.bellatra.lrapp.entity.RepairListEntity;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepairListAdapter_Factory implements Factory<RepairListAdapter> {
  private final Provider<List<RepairListEntity>> dataProvider;

  public RepairListAdapter_Factory(Provider<List<RepairListEntity>> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public RepairListAdapter get() {
    // Each call asks the provider for the list again and returns a new adapter; nothing is cached
    // here.
    return provideInstance(dataProvider);
  }

  public static RepairListAdapter provideInstance(
      Provider<List<RepairListEntity>> dataProvider) {
    return new RepairListAdapter(dataProvider.get());
  }

  public static RepairListAdapter_Factory create(
      Provider<List<RepairListEntity>> dataProvider) {
    return new RepairListAdapter_Factory(dataProvider);
  }

  // Builds the adapter straight from a given list, skipping the provider.
  public static RepairListAdapter newRepairListAdapter(List<RepairListEntity> data) {
    return new RepairListAdapter(data);
  }
}
