/*
 * Builds a version-check request as a parameter map and emits the service's Result as a
 * single-value flow on Dispatchers.Default.
 */
package com.jaltanex.nev.battery.test.model.repository

import com.jaltanex.lib.diagnosis.model.VersionData
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.model.repository.BaseRepository
import com.jaltanex.nev.battery.test.model.service.UpgradeApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class UpgradeRepository : BaseRepository<UpgradeApi>() {

    suspend fun checkVciNetVer(
        fileApp: Int,
        childId: Int,
        sn: String?
    ): Flow<Result<VersionData>> {
        return flow {
            val map = HashMap<String, Any>()
            map["fileapp"] = fileApp
            map["childid"] = childId
            // A null sn is sent as an empty string, so the map never holds a null value.
            map["sn"] = sn ?: ""
            // 此处固定 2
            map["langid"] = 2
            // service comes from BaseRepository and must be non-null when the flow is collected,
            // or the !! throws inside the flow.
            emit(service!!.checkVciNetVer(map))
        }.flowOn(Dispatchers.Default)
    }

}
