/*
 * Empty interface that declares no members.
 */
package com.jaltanex.lib.diagnosis.app

interface IReportVehicleInterface {}
