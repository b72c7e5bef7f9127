/*
 * Runs one CloudServer per test class and hands its base URL to the app through the cloud.baseUrl
 * system property. The tests check how FcarViewModel and FcarRepository pick the current vehicle.
 * Before each test a new account is made: an email code is requested, read back from the server's
 * mail file and used to register; the user is saved in UserMgr and a vehicle is bound. The tests
 * share the server and account counter, the UserMgr singleton and DataStore's access token, which
 * the second test spoils and then renews by logging in.
 */
package com.jaltanex.nev.battery.test.vm

import cloud.CloudServer
import com.jaltanex.lib.model.Result
import com.jaltanex.lib.mvvm.app.DataStore
import com.jaltanex.nev.battery.test.Ui
import com.jaltanex.nev.battery.test.core.UserMgr
import com.jaltanex.nev.battery.test.db.ReportVehicleDb
import com.jaltanex.nev.battery.test.model.DiagCarModel
import com.jaltanex.nev.battery.test.model.repository.FcarRepository
import com.jaltanex.nev.battery.test.model.repository.LoginRepository
import com.jaltanex.nev.battery.test.model.repository.VehicleRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The current vehicle: the first vehicle bound in the cloud (the stand-in on 127.0.0.1) becomes the
 * current one and is saved; when the cloud refuses, the saved one is used. Runs in a sandbox of its
 * own (other instrumented packages) because RetrofitClient keeps the base URL of its first client.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.jaltanex.nev.battery.test.vm"])
class FcarViewModelTest {

    companion object {
        /**
         * Port 0 lets the system pick a free port. The property is set when the companion is
         * initialised, which happens before the first test instance and its FcarRepository are
         * created.
         */
        val cloud: CloudServer = CloudServer.start(0).also { System.setProperty("cloud.baseUrl", it.baseUrl) }
        /**
         * Numbers each account, so emails, serials and VINs differ between tests on the same
         * server: the first test uses user1, SN1 and VIN1.
         */
        private var accounts = 0

        @JvmStatic
        @AfterClass
        fun stop() {
            cloud.stop()
            System.clearProperty("cloud.baseUrl")
        }
    }

    private val context get() = RuntimeEnvironment.getApplication()
    private val repo = FcarRepository()

    /** A new account, registered with the mailed code and logged in, that binds model 1001 (BYD Qin EV). */
    @Before
    fun registerAndBind() = runBlocking {
        val email = "user${++accounts}@example.com"
        val login = LoginRepository()
        val sent = login.getEmailCode(email).first()
        assertTrue("$sent", sent is Result.Success)
        // The !! fails the setup if the mail holds no "code is" followed by digits.
        val code = Regex("code is (\\d+)").find(cloud.mailFile(email).toFile().readText())!!.groupValues[1]
        val user = (login.register(email, code, email, "secret12").first() as Result.Success).data!!
        UserMgr.getInstance().saveUserInfo(user)
        val model = DiagCarModel().apply { carId = 1001; brand = "BYD"; model = "Qin EV" }
        val bound = VehicleRepository().bindVehicle(true, "VCI-BT", "00:11:22:33:44:55", "SN$accounts", "VIN$accounts", model).first()
        assertTrue("$bound", bound is Result.Success)
    }

    @Test
    fun boundVehicleBecomesCurrent() {
        val vm = FcarViewModel(repo)
        vm.getCurrentVehicle(context)
        // The result arrives later, and the LiveData stays Loading until then.
        Ui.waitUntil("the current vehicle") { vm.currVehicleLiveData.value !is Result.Loading }
        assertTrue("${vm.currVehicleLiveData.value}", vm.currVehicleLiveData.value is Result.Success)
        val current = UserMgr.getInstance().currentVehicle!!
        assertEquals(listOf("SN$accounts", "BYD", "Qin EV", "BYD_QIN_EV_BMS.xml", "BYD_QIN_EV_DTC.xml", "nev/byd"),
            listOf(current.vciSN, current.brand, current.model, current.batteryXml, current.dtcXml, current.carPath))
        assertEquals(current.vehicleId, ReportVehicleDb(UserMgr.getInstance().loginUser!!.userid).getCurrentVehicle()!!.vehicleId)
    }

    @Test
    fun refusedGivesTheSavedVehicleAndNoneBoundGivesNone() = runBlocking {
        val saved = (repo.getCurrentVehicle(context).first() as Result.Success).data!!.single()

        // With a token the cloud refuses, the repository still answers Success with the vehicle
        // saved above.
        DataStore.saveAccessToken("expired")
        val refused = repo.getCurrentVehicle(context).first()
        assertEquals(saved.vehicleId, (refused as Result.Success).data!!.single().vehicleId)

        val user = UserMgr.getInstance().loginUser!!
        // Logging in again replaces the spoiled token, so the unbind is accepted.
        LoginRepository().login(user.email!!, "secret12").first()
        assertTrue(VehicleRepository().unbindVehicle(saved.vehicleId).first() is Result.Success)
        // none bound: an empty list, nothing saved
        assertEquals(emptyList<Any>(), (repo.getCurrentVehicle(context).first() as Result.Success).data)
    }
}
